-- The sample book: an invented code of laws, in the form that DatabaseHelper reads.
-- Ids follow LawApplication's idMap: a level-1 chunk spans 10^15 ids, a level-2 chunk 10^13,
-- a level-3 chunk 10^11; articles (level 8) hang under a chunk as its id + n.
-- data/make_book.py adds body_compress, the full-text index and the indexes, and zips the file.

CREATE TABLE chunk (
    _id INTEGER PRIMARY KEY,
    level INTEGER NOT NULL,
    title TEXT NOT NULL,
    title_num TEXT,
    delta TEXT,
    body TEXT,
    body_compress BLOB,
    is_favorite INTEGER NOT NULL DEFAULT 0,
    status INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE annex (
    _id INTEGER PRIMARY KEY,
    is_essential INTEGER NOT NULL DEFAULT 0,
    is_useful INTEGER NOT NULL DEFAULT 0,
    create_date INTEGER,
    title TEXT NOT NULL,
    body TEXT
);

CREATE VIRTUAL TABLE chunk_fts USING fts4(title, body);

INSERT INTO chunk (_id, level, title, title_num, delta, body) VALUES
(0, 0, 'The Sample Code of Laws', NULL, NULL,
 'An invented code of laws in three titles, made up to show how the reader works. None of its text is real law.'),

(1000000000000000, 1, 'Title 1. General Provisions', '1', '1-8',
 'This title says how the code is read and how its courts work.'),
(1000000000000001, 8, 'Section 1. Short title', '1', NULL,
 '<p>This act may be cited as the Sample Code of Laws.</p>'),
(1000000000000002, 8, 'Section 2. Definitions', '2', NULL,
 '<p>In this code, "notice" means a written statement delivered by hand or by post.</p><p>The terms used are listed in the <a href="4">glossary</a>.</p>'),
(1010000000000000, 2, 'Chapter 1. Rules of Construction', '1', '3-4', NULL),
(1010000000000001, 8, 'Section 3. Computation of time', '3', NULL,
 '<p>A period of days is counted from the day after the event. A period that ends on a holiday ends on the next working day.</p>'),
(1010000000000002, 8, 'Section 4. Notice', '4', NULL,
 '<p>A notice is given when it reaches the person named in it.</p><p>A notice may follow the <a href="1">form of notice</a>.</p>'),
(1020000000000000, 2, 'Chapter 2. Courts', '2', '5-8', NULL),
(1020100000000000, 3, 'Part A. Jurisdiction', 'A', '5-6', NULL),
(1020100000000001, 8, 'Section 5. Jurisdiction of the court', '5', NULL,
 '<p>The district court hears every claim under this code.</p><p>The court charges the fees in the <a href="2">schedule of fees</a>.</p>'),
(1020100000000002, 8, 'Section 6. Venue', '6', NULL,
 '<p>A claim is filed with the court of the district where the defendant lives.</p>'),
(1020200000000000, 3, 'Part B. Procedure', 'B', '7-8', NULL),
(1020200000000001, 8, 'Section 7. Filing a claim', '7', NULL,
 '<p>A claim is filed in writing with the clerk of the court.</p>'),
(1020200000000002, 8, 'Section 8. Notice of hearing', '8', NULL,
 '<p>The court sends notice of the hearing to each party at least ten days before it.</p>'),

(2000000000000000, 1, 'Title 2. Property', '2', '9-12',
 'This title governs land, goods and the property registry.'),
(2010000000000000, 2, 'Chapter 1. Real Property', '1', '9-10', NULL),
(2010000000000001, 8, 'Section 9. Registry of deeds', '9', NULL,
 '<p>Each county keeps a registry of deeds open to the public.</p><p>The opening hours are in the <a href="3">registry notice</a>.</p>'),
(2010000000000002, 8, 'Section 10. Transfer of land', '10', NULL,
 '<p>Land passes by a deed entered in the registry.</p><p>A deed may follow the <a href="5">sample deed</a>.</p>'),
(2020000000000000, 2, 'Chapter 2. Personal Property', '2', '11-12', NULL),
(2020100000000000, 3, 'Part A. Lost Property', 'A', '11-12', NULL),
(2020100000000001, 8, 'Section 11. Duties of a finder', '11', NULL,
 '<p>A finder of lost property gives notice of it to the police within seven days.</p>'),
(2020100000000002, 8, 'Section 12. Unclaimed property', '12', NULL,
 '<p>Property not claimed within one year passes to the finder, and the registry records it.</p>'),

(3000000000000000, 1, 'Title 3. Public Order', '3', '13-14',
 'This title keeps the peace in public places.'),
(3000000000000001, 8, 'Section 13. Public meetings', '13', NULL,
 '<p>A public meeting may be held after notice to the town clerk.</p>'),
(3000000000000002, 8, 'Section 14. Noise at night', '14', NULL,
 '<p>No loud noise may be made in a public place between ten at night and seven in the morning.</p>');

INSERT INTO annex (_id, is_essential, is_useful, create_date, title, body) VALUES
(1, 1, 0, 20190115, 'Form of notice', 'To: (name). Take notice that (statement). Date and signature.'),
(2, 1, 1, 20190301, 'Schedule of court fees', 'Filing a claim: 20. Hearing: 50. Copy of a judgment: 5.'),
(3, 0, 1, 20180910, 'Registry opening hours', 'The registry is open from nine to five on working days.'),
(4, 1, 0, 20181201, 'Glossary of terms', 'Clerk: the officer who keeps the court records. Deed: a written transfer of land.'),
(5, 0, 1, 20190520, 'Sample deed', 'I, (seller), grant to (buyer) the land described below.');

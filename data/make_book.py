#!/usr/bin/env python3
"""Builds the book database from data/book.sql and zips it into src/main/res/raw/lawusamiall.zip.

Run from the project folder: python3 data/make_book.py
"""
import gzip
import os
import sqlite3
import zipfile

BOOK_ID = 2019030100  # LawApplication.bookId, stored as PRAGMA user_version
CHAPTER_LEVEL = 8     # LawApplication.chapterLevel
# The same statements as ChunkColumns.ftsInsertSql and the indexStatements of ChunkColumns and AnnexColumns.
FTS_INSERT = ("INSERT INTO chunk_fts(docid, title,  body) SELECT _id, LOWER(title), LOWER(body) "
              "FROM chunk WHERE level=%d" % CHAPTER_LEVEL)
INDEXES = [
    "CREATE INDEX index_chunk_level on chunk (level)",
    "CREATE INDEX index_chunk_is_favorite on chunk (is_favorite)",
    "CREATE INDEX index_chunk_status on chunk (status)",
    "CREATE INDEX index_annex_is_essential on annex (is_essential)",
    "CREATE INDEX index_annex_is_useful on annex (is_useful)",
    "CREATE INDEX index_annex_create_date on annex (create_date)",
]

here = os.path.dirname(os.path.abspath(__file__))
db_path = os.path.join(here, "out", "lawusamiall.db")
zip_path = os.path.join(here, "..", "src", "main", "res", "raw", "lawusamiall.zip")

os.makedirs(os.path.dirname(db_path), exist_ok=True)
if os.path.exists(db_path):
    os.remove(db_path)
db = sqlite3.connect(db_path)
with open(os.path.join(here, "book.sql"), encoding="utf-8") as sql:
    db.executescript(sql.read())
# body_compress is the gzip of body, read by the app since LawApplication sets isCompressed.
for chunk_id, body in db.execute("SELECT _id, body FROM chunk WHERE body IS NOT NULL").fetchall():
    db.execute("UPDATE chunk SET body_compress=? WHERE _id=?",
               (gzip.compress(body.encode("utf-8"), mtime=0), chunk_id))
db.execute(FTS_INSERT)
for statement in INDEXES:
    db.execute(statement)
db.execute("PRAGMA user_version=%d" % BOOK_ID)
db.commit()
db.execute("VACUUM")
db.close()

os.makedirs(os.path.dirname(zip_path), exist_ok=True)
with zipfile.ZipFile(zip_path, "w", zipfile.ZIP_DEFLATED) as z:
    info = zipfile.ZipInfo("lawusamiall.db", date_time=(2019, 8, 13, 0, 0, 0))
    info.compress_type = zipfile.ZIP_DEFLATED
    with open(db_path, "rb") as f:
        z.writestr(info, f.read())
print("wrote", os.path.relpath(zip_path))

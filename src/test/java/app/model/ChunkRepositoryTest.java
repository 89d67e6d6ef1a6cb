/*
 * Robolectric tests of parent and child lookups in the chunk repository of a freshly reset
 * application, using ids from its sample data.
 */
package app.model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChunkRepositoryTest {
    ChunkRepository repository;

    @Before
    public void setUp() throws Exception {
        repository = Screens.reset().getChunkRepository();
    }

    static List<Long> ids(List<Chunk> chunks) {
        List<Long> ids = new ArrayList<>();
        for (Chunk c : chunks) ids.add(c.id);
        return ids;
    }

    @Test
    public void parentIsTheStartOfTheEnclosingSpan() {
        // Each asserted parent is the enclosing chunk one level up, as 1020100000000002L to
        // 1020100000000000L and that to 1020000000000000L; the top-level 1000000000000000L has
        // none and yields null.
        assertEquals(1020100000000000L, repository.getParentChunk(repository.getChunk(1020100000000002L)).id);
        assertEquals(1020000000000000L, repository.getParentChunk(repository.getChunk(1020100000000000L)).id);
        assertEquals(1000000000000000L, repository.getParentChunk(repository.getChunk(1000000000000002L)).id);
        assertNull(repository.getParentChunk(repository.getChunk(1000000000000000L)));
    }

    @Test
    public void childrenAndArticlesStayInsideTheChunksSpan() {
        Chunk title = repository.getChunk(1000000000000000L);
        // For a title, getChunksAfter gives its child chunks and getChunksBefore the chunks
        // directly under it, each in id order; chapter 1020000000000000L has children but an empty
        // list before them.
        assertEquals(List.of(1010000000000000L, 1020000000000000L), ids(repository.getChunksAfter(title)));
        assertEquals(List.of(1000000000000001L, 1000000000000002L), ids(repository.getChunksBefore(title)));
        Chunk chapter = repository.getChunk(1020000000000000L);
        assertEquals(List.of(1020100000000000L, 1020200000000000L), ids(repository.getChunksAfter(chapter)));
        assertEquals(List.of(), ids(repository.getChunksBefore(chapter)));
    }
}

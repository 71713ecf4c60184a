package com.jaltetix.manager.resourcemanager.impl;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.jaltetix.TestServer;
import com.jaltetix.contentLoader.ContentLoader;
import com.jaltetix.manager.LibraryManager;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagazineResourceManagerTest {

    private static File file(String path) throws Exception {
        File file = new File(ContentLoader.getCachePath(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void removesTheFilesOfMagazinesOutsideTheLibrary() throws Exception {
        TestServer.reset();
        TestServer.answer("magazine/library", TestServer.json("{\"data\":[{\"id\":\"12\"}]}"));
        LibraryManager.getInstance().syncLibrary();
        TestServer.waitFor(() -> !LibraryManager.getInstance().isNotLibraryInDownloadState("12"));
        File inLibrary = file("12/pages/1.jpg");
        File notInLibrary = file("13/pages/1.jpg");
        File notAMagazine = file("covers/1.jpg");
        SharedPreferences metadata = RuntimeEnvironment.getApplication().getSharedPreferences("content_loader_metadata", 0);
        metadata.edit().putString("12", "a").putString("13", "b").commit();

        MagazineResourceManager.getInstance().cleanupUnusableResources();

        assertTrue(inLibrary.exists() && notAMagazine.exists());
        assertFalse(notInLibrary.exists());
        assertTrue(notInLibrary.getParentFile().isDirectory());
        assertEquals(Set.of("12"), metadata.getAll().keySet());

        MagazineResourceManager.getInstance().removeMagazineResources("12");
        assertFalse(inLibrary.exists());
        assertTrue(metadata.getAll().isEmpty());
    }
}

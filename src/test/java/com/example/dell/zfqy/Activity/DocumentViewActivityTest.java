/*
 * Tests the document viewer screen, which downloads a sample document as soon as it is created and
 * hands the download to a viewer app. A backend is started fresh for each test and stopped after
 * it.
 */
package com.example.dell.zfqy.Activity;

import static com.example.dell.zfqy.Jobs.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.example.dell.zfqy.Jobs;
import com.example.dell.zfqy.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DocumentViewActivityTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Jobs.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void downloadsTheSampleAndHandsItToTheViewer() {
        DocumentViewActivity a = Robolectric.setupActivity(DocumentViewActivity.class);
        // The download runs asynchronously, so the test waits until a viewer intent has been
        // started.
        settle(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Before handing the file on, the screen toasts the path where it saved the download.
        assertEquals(Environment.getExternalStorageDirectory() + "/download/sample.doc", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is shared through the app's FileProvider as a content URI, not as a file path.
        assertEquals("content://com.example.dell.zfqy.FileProvider/external/download/sample.doc", "" + view.getData());
        assertEquals("application/msword", view.getType());
        // Read permission is the only flag set on the intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags());
    }

    @Test
    public void aDocumentNoAppOpensIsSaidSo() {
        // With activity checking on, no activity resolves the viewer intent, so starting it fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.setupActivity(DocumentViewActivity.class);
        // The saved-path toast comes first, so the second toast is the no-app message.
        settle(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("没有可打开此文件的应用!", ShadowToast.getTextOfLatestToast());
    }
}

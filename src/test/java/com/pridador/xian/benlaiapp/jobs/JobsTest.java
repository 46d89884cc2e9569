package com.pridador.xian.benlaiapp.jobs;

import com.pridador.xian.benlaiapp.AppDriver;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

/** What the job tests share: a fresh backend replacement for each test. */
public abstract class JobsTest {

    @Before
    public void startBackend() throws IOException {
        AppDriver.restartBackend();
    }

    @After
    public void stopBackend() {
        AppDriver.stopBackend();
    }
}

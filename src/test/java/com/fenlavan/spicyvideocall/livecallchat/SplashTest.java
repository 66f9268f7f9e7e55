package com.fenlavan.spicyvideocall.livecallchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Home_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Login_SvcG_Screen;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;

import org.junit.Test;

public class SplashTest extends AppTest {

    @Test
    public void newInstallReadsConfigAndGoesToLogin() throws Exception {
        assertTrue(startApp() instanceof Login_SvcG_Screen);
        assertEquals("http://127.0.0.1:8765/", AppPrefs.getUrl());
    }

    @Test
    public void knownUserGoesHome() throws Exception {
        assertTrue(startAppAs("1") instanceof Home_SvcG_Screen);
    }
}

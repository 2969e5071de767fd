/*
 * Each test runs on a fresh connection.profiles holding profiles Test and Prod, written under a
 * temporary root whose name holds a space and published through ProfileUtil's root system
 * property, which is restored afterwards. One test chains commands and checks the saved file, and
 * one checks the messages for unknown or duplicate profiles. A third loads a copy of ProfileUtil
 * through its own class loader, so the root has to be found from the class's location.
 */
package com.raldaro.spotlight.tools.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.raldaro.spotlight.util.crypto.CryptoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * ProfileUtil's commands on a connection.profiles file in a temporary install root.
 */
public class ProfileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the property's value from before the test, or null if it was unset, so tearDown can
     * put it back.
     */
    private String oldRoot;

    private File profiles;

    @Before
    public void setUp() throws Exception {
        oldRoot = System.getProperty(ProfileUtil.ROOT_PROPERTY_NAME);
        File root = tmp.newFolder("my root");
        new File(root, "common").mkdir();
        profiles = new File(root, "data/wl/connection.profiles");
        profiles.getParentFile().mkdirs();
        Properties props = new Properties();
        props.setProperty("profilesList", "Test,Prod");
        props.setProperty("defaultProfile", "Prod");
        props.setProperty("Prod.host", "prodhost");
        props.setProperty("Test.host", "localhost");
        FileOutputStream out = new FileOutputStream(profiles);
        props.store(out, null);
        out.close();
        System.setProperty(ProfileUtil.ROOT_PROPERTY_NAME, root.getPath());
    }

    @After
    public void tearDown() {
        if (oldRoot == null) {
            // The property is removed rather than set to null, because System.setProperty rejects
            // a null value.
            System.getProperties().remove(ProfileUtil.ROOT_PROPERTY_NAME);
        } else {
            System.setProperty(ProfileUtil.ROOT_PROPERTY_NAME, oldRoot);
        }
    }

    private Properties saved() throws Exception {
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(profiles);
        props.load(in);
        in.close();
        return props;
    }

    @Test
    public void commandsChangeTheProfilesFile() throws Exception {
        ProfileUtil pu = new ProfileUtil("wl", false);
        pu.addProfile("Dev");
        pu.saveProfiles();
        // each command runs on the file the one before saved
        pu = new ProfileUtil("wl", true);
        Map attributes = new HashMap();
        attributes.put("password", "secret");
        attributes.put("port", "7003");
        pu.setAttributes("Dev", attributes);
        // The clone copies Dev's attributes as they stand, so Dev2 carries port 7003.
        pu.cloneProfile("Dev", "Dev2");
        attributes = new HashMap();
        // A null value removes the attribute, as the assertNull on Test.host shows.
        attributes.put("host", null);
        pu.setAttributes("Test", attributes);
        pu.setDefaultProfile("Dev");
        pu.deleteProfile("Prod");
        pu.saveProfiles();

        Properties props = saved();
        // Here the list comes back in name order, not in the order the profiles were added.
        assertEquals("Dev,Dev2,Test", props.getProperty("profilesList"));
        assertEquals("Dev", props.getProperty("defaultProfile"));
        assertEquals("7003", props.getProperty("Dev2.port"));
        assertNull(props.getProperty("Test.host"));
        assertNull(props.getProperty("Prod.host"));
        // The password is stored encrypted, so it is read back through CryptoUtils.decrypt.
        assertEquals("secret", CryptoUtils.decrypt(props.getProperty("Dev.password")));
    }

    @Test
    public void unknownProfilesAreRefused() throws Exception {
        ProfileUtil pu = new ProfileUtil("wl", false);
        try {
            pu.showProfile("Nope");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Unknown profile: Nope", e.getMessage());
        }
        try {
            pu.setPassword("Nope", "x");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Profile Nope does not exist", e.getMessage());
        }
        try {
            pu.deleteProfile("Nope");
            // deleteProfile is only required to throw some RuntimeException.
            fail();
        } catch (RuntimeException e) {
            assertEquals("Unknown profile Nope", e.getMessage());
        }
        try {
            pu.addProfile("Test");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Profile Test already exists", e.getMessage());
        }
    }

    /** Without the root property the root is found from the code location, here a path with a space. */
    @Test
    public void rootIsFoundFromACodeLocationWithASpace() throws Exception {
        // Three levels up from data/wl/connection.profiles is the root, so lib/classes sits under
        // it.
        File classes = new File(profiles.getParentFile().getParentFile().getParentFile(), "lib/classes");
        File dir = new File(classes, "com/raldaro/spotlight/tools/profile");
        dir.mkdirs();
        URL own = ProfileUtil.class.getResource("ProfileUtil.class");
        copy(own, new File(dir, "ProfileUtil.class"));
        ClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader()) {
            // Loads ProfileUtil child-first from the copied file, so its code location lies under
            // the temporary root; every other class goes to the parent loader as usual.
            protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (name.equals(ProfileUtil.class.getName())) {
                    Class c = findLoadedClass(name);
                    // findLoadedClass keeps the class from being defined twice, which would throw
                    // a LinkageError.
                    return c != null ? c : findClass(name);
                }
                return super.loadClass(name, resolve);
            }
        };
        // With the property gone, the constructor has to locate the root by itself.
        System.getProperties().remove(ProfileUtil.ROOT_PROPERTY_NAME);
        Object pu = loader.loadClass(ProfileUtil.class.getName())
            .getConstructor(new Class[] {String.class, boolean.class})
            .newInstance(new Object[] {"wl", Boolean.FALSE});
        // profileMap is read by reflection because the class comes from another loader and cannot
        // be cast to ProfileUtil here.
        java.lang.reflect.Field field = pu.getClass().getDeclaredField("profileMap");
        field.setAccessible(true);
        // Both profiles from setUp being present shows that the right file was found.
        assertEquals("[Prod, Test]", ((Map) field.get(pu)).keySet().toString());
    }

    private static void copy(URL from, File to) throws Exception {
        java.io.InputStream in = from.openStream();
        FileOutputStream out = new FileOutputStream(to);
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1;) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }
}

/*
 * Stand-in for the table server (not the real server): base of every server object of the
 * stand-in. The objects live in the caller's JVM; there is no remote delegate, so the ORB and
 * the reference operations the driver uses are answered here.
 */
package com.ralnoro.standin;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.ObjectImpl;

public abstract class StandInObject extends ObjectImpl {

    private static ORB orb;

    /** The one ORB of the stand-in; the driver creates its Any values with it. */
    public static synchronized ORB orb() {
        if (orb == null) {
            Properties props = new Properties();
            props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
            props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
            orb = ORB.init(new String[0], props);
        }
        return orb;
    }

    @Override
    public String[] _ids() {
        return new String[] { "IDL:" + getClass().getName().replace('.', '/') + ":1.0" };
    }

    /**
     * Unlike ObjectImpl, which throws BAD_OPERATION without a delegate.
     */
    @Override
    public ORB _orb() {
        return orb();
    }

    @Override
    public void _release() {
        // nothing to release: the object lives in this JVM
    }
}

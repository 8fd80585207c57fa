// Stand-in for the GooLink P2P SDK runtime check (glnk.rt.MyRuntime).
package glnk.rt;

public class MyRuntime {

    /** Whether the SDK runs on this phone; the stand-in runs everywhere. */
    public static boolean supported() {
        return true;
    }
}

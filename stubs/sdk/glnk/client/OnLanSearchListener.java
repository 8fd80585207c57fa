// Stand-in for the GooLink P2P SDK LAN search callback (glnk.client.OnLanSearchListener).
package glnk.client;

public interface OnLanSearchListener {

    void onSearched(String gid, String ip);

    void onSearched2(String gid, String ip);

    /** The search is over; the app opens its channels only after this. */
    void onSearchFinish();
}

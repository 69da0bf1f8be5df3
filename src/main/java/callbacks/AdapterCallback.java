package callbacks;

import com.evmeria.store.wallpaper3dStoreMain;

/** Told when the 3D store's grid shows an item; kind 1 then closes the store's loading dialog. */
public class AdapterCallback {
    private final wallpaper3dStoreMain store;
    private final int kind;

    public AdapterCallback(wallpaper3dStoreMain store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    public void onItemShown(int position) {
        if (kind == 1 && store.loadingDialog != null) {
            wallpaper3dStoreMain.dismissLoadingDialog(store);
        }
    }
}

package app.ads;

import com.android.billingclient.api.AdManager;
import com.da.config.AdMobBean;

/**
 * Action 0 loads the bean with AdManager.application; any other value shows its app-open ad.
 */
public final class AdMobTask implements Runnable {
    public final AdMobBean bean;
    public final int action;

    public AdMobTask(AdMobBean bean, int action) {

        this.action = action;
        this.bean = bean;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                bean.load(AdManager.application);
                break;
            default:
                bean.showAppOpenAd();
                break;
        }
    }
}

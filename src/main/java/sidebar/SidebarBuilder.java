package sidebar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.foldlauncher.launcher.R;
import com.solririo.preferencelib.preferences.MultiTypeListAdapter;
import com.welrovan.sidebar.widget.BaseContainer;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;

import java.util.ArrayList;

import app.dispatch.ActionRunnable;

/**
 * The sidebar: a list of cards built for the launcher's flavour (ActionRunnable 28), the favourite
 * apps last. The cards start and refresh when the sidebar shows and let go of their receivers
 * when it goes.
 */
public class SidebarBuilder extends Fragment {
    public FragmentActivity hostActivity;
    public final ArrayList<View> views = new ArrayList<>();
    public FavoriteAppContainerView favoriteContainer;
    private ListView listView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sidebar_list, container, false);
        listView = (ListView) root.findViewById(R.id.sidebar_list);
        new ActionRunnable(this, 28).run();
        listView.setAdapter(new MultiTypeListAdapter(this, 6));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (View view : views) {
            if (view instanceof BaseContainer) {
                ((BaseContainer) view).onStart();
            }
        }
        refreshCards();
    }

    /** Brings every card up to date (storage, battery, clock...). */
    public void refreshCards() {
        for (View view : views) {
            if (view instanceof BaseContainer) {
                ((BaseContainer) view).refresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        for (View view : views) {
            if (view instanceof BaseContainer) {
                ((BaseContainer) view).unregisterAll();
            }
        }
        super.onDestroyView();
    }
}

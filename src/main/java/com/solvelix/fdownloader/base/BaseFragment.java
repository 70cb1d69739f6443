/*
 * Abstract base fragment that inflates a subclass layout once and binds its ad container. It shows
 * a banner ad when the fragment is visible, or when an ad-state stream emits while it is resumed.
 * Subclasses supply the layout id and initView, and they turn on a search menu by returning a
 * positive search mode. Typed or submitted queries are then posted on the event bus as SEARCH
 * events. The resumed flag is set in onResume and cleared in onPause, and it gates the
 * stream-triggered ads.
 */
package com.solvelix.fdownloader.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.solvelix.fdownloader.R;

import java.lang.ref.WeakReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.EventBus;

import unnamed.AdActions;
import unnamed.AdConfig;
import unnamed.AdDisplayRouter;
import unnamed.AdStateBus;
import unnamed.AppEvent;
import unnamed.EventType;
import unnamed.SearchSuggestions;

public abstract class BaseFragment extends Fragment {

    /**
     * A result carrying this code triggers the ad follow-up action in onActivityResult.
     */
    protected final int requestCode = 2807;

    /**
     * Weak, so the fragment does not keep its activity alive. get() returns null once the activity
     * is collected, and the search adapters use it as their context.
     */
    public WeakReference<BaseActivity> activityRef;

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so a fragment
     * coming back from the back stack reuses the same view tree.
     */
    protected View rootView;

    protected CompositeDisposable disposables = new CompositeDisposable();

    protected boolean resumed = false;

    @BindView(R.id.adView)
    protected ViewGroup adView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);


    protected Bundle arguments;

    /**
     * null means the search item is collapsed, and "" means it is expanded with no text. The value
     * outlives menu rebuilds, so onCreateOptionsMenu can restore the text and expand the item
     * again.
     */
    private String searchQuery = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;

        // Skips ads for a fragment that is resumed but not the one the user sees, such as an
        // off-screen page in a pager.
        if (getUserVisibleHint()) {
            showAds();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) rootView = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.bind(this, rootView);

        initView(rootView, savedInstanceState);

        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // registration.
        EventBus.getDefault().register(this);

        // Events are observed off the main thread and delivered on it. Errors go to onError, which
        // ignores them. The subscription is disposed in onDestroyView.
        disposables.add(AdStateBus.observe().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> postShowAds(value),
                throwable -> onError(throwable)));

        return rootView;
    }

    private void postShowAds(Boolean value) throws Exception {
        // new Handler() binds to the current looper, which is the main one because the stream is
        // observed on it. showAdsIfResumed therefore runs after the current message.
        new Handler().post(() -> showAdsIfResumed());
    }


    private void showAdsIfResumed() {
        // Emissions that arrive while the fragment is paused are dropped rather than queued; the
        // next onResume shows ads anyway.
        if (this.resumed) {
            showAds();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activityRef = new WeakReference(getActivity());
    }

    private static void onError(Throwable throwable) throws Exception {
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Unlike the stream path, this path shows ads without checking the resumed flag.
            showAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // dispose() ends the container for good. onDestroyView only clears it, which lets the next
        // onCreateView add a new subscription.
        disposables.dispose();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Mode 0, the default, adds no search behaviour. Any positive mode sets up the search
        // field, and only mode 1 also posts a search on each keystroke.
        if (getSearchMode() > 0) {
            if (getMenuLayoutId() != 0) {
                inflater.inflate(getMenuLayoutId(), menu);
            }

            MenuItem menuItem = menu.findItem(R.id.action_search);
            if (menuItem != null) {
                View actionView = menuItem.getActionView();

                AutoCompleteTextView searchView = actionView.
                        findViewById(R.id.action_search_view);

                // Restores a query left over from before the menu was rebuilt, and reopens the
                // field.
                if (this.searchQuery != null) {
                    searchView.setText(this.searchQuery);
                    menuItem.expandActionView();
                }

                menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        searchView.setText("");
                        searchView.clearFocus();
                        // Resetting to null keeps a rebuilt menu collapsed.
                        searchQuery = null;
                        KeyboardUtils.hideSoftInput(searchView);
                        return true;
                    }

                    public boolean onMenuItemActionExpand(MenuItem item) {
                        searchView.requestFocus();
                        // Expanded but empty. The full suggestion list is shown at once, and
                        // typing filters it only after 2 characters.
                        searchQuery = "";
                        searchView.selectAll();
                        searchView.setAdapter(new ArrayAdapter<>(activityRef.get(),
                                R.layout.row_search,
                                SearchSuggestions.getAll()));
                        searchView.setThreshold(2);
                        searchView.showDropDown();
                        KeyboardUtils.showSoftInput();
                        return true;
                    }
                });


                searchView.setOnClickListener(v -> onSearchClick(searchView, v));

                searchView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                        // Before the first character goes into an empty field, a fresh adapter
                        // holding all suggestions is set.
                        if (TextUtils.isEmpty(searchView.getText().toString())) {
                            searchView.setAdapter(new ArrayAdapter<>(activityRef.get(),
                                    R.layout.row_search,
                                    SearchSuggestions.getAll()));
                            searchView.setThreshold(2);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() == 0) {
                            searchView.setTypeface(null, Typeface.ITALIC);
                        } else {
                            searchView.setTypeface(null, Typeface.NORMAL);
                        }

                        searchQuery = s.toString();


                        // Live search: every change, including clearing the field to empty, posts
                        // a SEARCH event with the text and this fragment.
                        if (getSearchMode() == 1) {
                            EventBus.getDefault().post(new AppEvent(EventType.SEARCH,
                                    s.toString(),
                                    BaseFragment.this));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Clearing the text brings back the full suggestion drop-down right away.
                        if (TextUtils.isEmpty(searchView.getText().toString())) {
                            searchView.setAdapter(new ArrayAdapter<>(activityRef.get(),
                                    R.layout.row_search,
                                    SearchSuggestions.getAll()));
                            searchView.setThreshold(2);
                            searchView.showDropDown();
                        }
                    }
                });


                searchView.setOnEditorActionListener((v, actionId, event) -> onSearchAction(searchView, v, actionId, event));
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void onSearchClick(AutoCompleteTextView searchView, View v) {
        if (TextUtils.isEmpty(searchView.getText().toString())) {
            searchView.setAdapter(new ArrayAdapter<>(activityRef.get(),
                    R.layout.row_search,
                    SearchSuggestions.getAll()));
            searchView.setThreshold(2);
            searchView.showDropDown();
        }
    }

    private boolean onSearchAction(AutoCompleteTextView searchView, TextView v, int actionId, KeyEvent event) {
        searchQuery = searchView.getText().toString();

        // Submit posts a SEARCH event in every positive mode, for any editor action id.
        EventBus.getDefault().post(new AppEvent(EventType.SEARCH,
                searchView.getText().toString(), BaseFragment.this));
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false;
    }

    public int getMenuLayoutId() {
        return R.menu.menu_search;
    }

    protected int getSearchMode() {
        return 0;
    }

    public void showAds() {
        // adView is null before binding and after unbind; in those states nothing is shown.
        if (this.adView != null) {
            AdConfig config = AdConfig.getInstance();
            // The banner's ad network is read from the shared config on every call.
            AdDisplayRouter.showNetworkAd(this.adView, config.adSettings.banner.network, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this fragment's own request code triggers the ad action; other results are ignored
        // here.
        if (requestCode == this.requestCode) {
            AdActions.afterActivityResult();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }
}

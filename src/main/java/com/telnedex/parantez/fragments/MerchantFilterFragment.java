/*
 * Drives the filter bar shown above the merchant list and map screens and turns the user's
 * category, sort, search and list choices into a CampaignApiFilter. After the views are bound, it
 * fetches category and sort options from the REST client on a background thread and fills the UI
 * on the UI thread. It may also step through a one-time tutorial overlay. Every change goes
 * through notifyFilterChange, which builds a fresh filter for each registered listener. The
 * hosting activity must implement MerchantFilterFragmentListener, which supplies the screen mode
 * and the initial search query and list.
 */
package com.telnedex.parantez.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.telnedex.parantez.CategoryListAdapter;
import com.telnedex.parantez.FilterType;
import com.telnedex.parantez.GPSTracker;
import com.telnedex.parantez.ListenerType;
import com.telnedex.parantez.LoadingDialog;
import com.telnedex.parantez.MerchantFilter;
import com.telnedex.parantez.MerchantFilterListener;
import com.telnedex.parantez.MerchantsActivity_;
import com.telnedex.parantez.MerchantsMapActivity_;
import com.telnedex.parantez.R;
import com.telnedex.parantez.io.CampaignApiFilter;
import com.telnedex.parantez.io.CategoryApiModel;
import com.telnedex.parantez.io.CategoryModel;
import com.telnedex.parantez.io.FilterSortListApiModel;
import com.telnedex.parantez.io.ParantezRestClient;
import com.telnedex.parantez.io.RestApiResponse;
import com.telnedex.parantez.io.SortParameterApiModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.RoboGuice;

@EFragment(R.layout.fragment_merchant_filter)
public class MerchantFilterFragment extends Fragment implements MerchantFilter {

    /**
     * Contract the hosting activity must fulfil: it reports whether the screen is in MAP or LIST
     * mode and supplies the initial search query and list id/name that getCurrentFilter reads
     * once.
     */
    public interface MerchantFilterFragmentListener {
        public String getCurrentListener();
        public String getSearchQuery();
        public Integer getListId();
        public String getListName();
    }

    /**
     * Set in onAttach, so it is non-null from attachment onward; every read of screen mode, query
     * and list goes through it.
     */
    MerchantFilterFragmentListener mCallback;

    @Inject
    ParantezRestClient restClient;

    @Bean
    CategoryListAdapter category_adapter;

    @ViewById
    LinearLayout lnr_merchantfilter_tutorial, lnr_merchantfilter_list, lnr_merchantfilter_search, lnr_pointers;
    @ViewById
    TextView txt_tutorial_message, btn_tutorial_done, txt_searchQuery, txt_listName;
    @ViewById
    ImageView sorting_pointer, filter_pointer, map_pointer;

    @ViewById
    LinearLayout btn_merchantFilter_sorting;
    @ViewById
    LinearLayout btn_merchantFilter_categoryFilter;
    @ViewById
    LinearLayout lyt_merchantFilter_merchantCount;
    @ViewById
    TextView txt_merchantCount;
    @ViewById
    TextView txt_sorting_title;
    @ViewById
    TextView txt_merchantFilter_categoryFilter;
    @ViewById
    ImageButton btn_merchantFilter_map;

    public static String MAP = "map";
    public static String LIST = "list";

    /**
     * Tutorial text and background colours are parallel arrays indexed by the same step counter,
     * so the colours array needs at least as many entries as the messages array.
     */
    String[] tutorialMessages;
    String[] tutorialColors;
    Integer totalMessage;
    LoadingDialog progress;

    /**
     * Parallel to _categories: mSelection[i] records whether _categories.get(i) is chosen, and
     * both are replaced together in setFilterOptions.
     */
    boolean[] mSelection = new boolean[0];
    List<CategoryModel> _categories = new ArrayList<CategoryModel>();
    List<SortParameterApiModel> sortingList = new ArrayList<SortParameterApiModel>();
    /**
     * Id of the chosen sort option; null means no sort has been set, and then getCurrentFilter
     * leaves the filter's sort untouched.
     */
    Integer sort;
    String searchQuery;
    Integer listId;
    String listTitle;
    /**
     * One-shot flags: the search query and list id are pulled from the activity only on the first
     * getCurrentFilter call, so a later clear by the close buttons is not undone.
     */
    Boolean getQuery = true;
    Boolean getListId = true;
    GPSTracker gps;

    List<MerchantFilterListener> listenerList = new ArrayList<MerchantFilterListener>();

    /**
     * Rejects any host activity that does not implement MerchantFilterFragmentListener by
     * rethrowing the ClassCastException with the activity's description.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallback = (MerchantFilterFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void addListener(MerchantFilterListener listener) {
        listenerList.add(listener);
    }

    /**
     * Runs once the views are bound. It switches the map button icon, the sort button and the
     * merchant-count area between map and list layouts, then starts the option fetch and shows the
     * tutorial if the preference flag is still false.
     */
    @AfterViews
    void SetFilterOptions() {
        gps = new GPSTracker(getActivity());
        //setting for activity type
        String listenerType = mCallback.getCurrentListener();
        if(listenerType.equals(MAP)) {
            btn_merchantFilter_map.setImageResource(R.drawable.list_ico);
            btn_merchantFilter_sorting.setVisibility(View.GONE);
            lyt_merchantFilter_merchantCount.setVisibility(View.VISIBLE);
        }else if(listenerType.equals(LIST)) {
            btn_merchantFilter_map.setImageResource(R.drawable.pin_ico2_2);
            btn_merchantFilter_sorting.setVisibility(View.VISIBLE);
            lyt_merchantFilter_merchantCount.setVisibility(View.GONE);
        }

        //fill filter options
        getFilterOptionsInTheBackground();
        //show tutorial if not seen
        Boolean tutorialCompleted = getActivity().getSharedPreferences("merchantFilterTutorial", Context.MODE_PRIVATE).getBoolean("tutorialCompleted", false);
        if(!tutorialCompleted) showTutorial();
    }

    /**
     * Reads the tutorial arrays, resets the step counter to 0 and shows the first step at once. It
     * then marks the tutorial completed, so it appears only once even if the user never reaches
     * the last step; editor.clear() also wipes any other keys in that preferences file.
     */
    @UiThread
    void showTutorial() {
        lnr_merchantfilter_tutorial.setVisibility(View.VISIBLE);
        tutorialMessages = getResources().getStringArray(R.array.tutorial_messages);
        tutorialColors = getResources().getStringArray(R.array.tutorial_colors);
        totalMessage = tutorialMessages.length;
        btn_tutorial_done.setTag(0);
        tutorialDoneClicked();
        SharedPreferences tutorialPreferences = getActivity().getSharedPreferences("merchantFilterTutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tutorialPreferences.edit();
        editor.clear();
        editor.putBoolean("tutorialCompleted", true);
        editor.commit();
    }

    /**
     * The step counter lives in the done button's tag: each click shows message[tag] with its
     * colour and pointer, then increments the tag. With four messages, clicks at tags 0 to 3 show
     * the steps, where tag 3 hits the default branch and hides the pointers, and the click at tag
     * 4 hides the overlay.
     */
    @Click(R.id.btn_tutorial_done)
    void tutorialDoneClicked() {
        Integer currentCount = (Integer)btn_tutorial_done.getTag();

        if(currentCount < totalMessage) {
            btn_tutorial_done.setTag(currentCount + 1);
            txt_tutorial_message.setText(tutorialMessages[currentCount]);
            lnr_merchantfilter_tutorial.setBackgroundColor(Color.parseColor(tutorialColors[currentCount]));
            txt_tutorial_message.setVisibility(View.VISIBLE);
            switch (currentCount) {
                case 0:
                    sorting_pointer.setVisibility(View.VISIBLE);
                    filter_pointer.setVisibility(View.GONE);
                    map_pointer.setVisibility(View.GONE);
                    break;
                case 1:
                    sorting_pointer.setVisibility(View.GONE);
                    filter_pointer.setVisibility(View.VISIBLE);
                    map_pointer.setVisibility(View.GONE);
                    break;
                case 2:
                    sorting_pointer.setVisibility(View.GONE);
                    filter_pointer.setVisibility(View.GONE);
                    map_pointer.setVisibility(View.VISIBLE);
                    break;
                default:
                    lnr_pointers.setVisibility(View.GONE);
                    break;
            }
        } else {
            lnr_merchantfilter_tutorial.setVisibility(View.GONE);
            lnr_pointers.setVisibility(View.GONE);
        }
    }

    @Background
    void getFilterOptionsInTheBackground() {
        try {
            RestApiResponse<FilterSortListApiModel> results = restClient.GetFilter();
            setFilterAndSortingOptions(results.getResult());
        } catch (Exception ex) {
        }
    }

    @UiThread
    void setFilterAndSortingOptions(FilterSortListApiModel result) {
        setFilterOptions(result.getCategories());
        setSortingOptions(result.getSorts());
    }

    /**
     * Wraps each API category in a CategoryModel, reloads the adapter and allocates a fresh
     * all-false selection array. Reloading the options therefore drops any earlier category
     * choices.
     */
    void setFilterOptions(List<CategoryApiModel> categoryList) {
        List<CategoryModel> list = new ArrayList<CategoryModel>();
        for (CategoryApiModel cat : categoryList) {
            list.add(new CategoryModel(cat));
        }
        _categories = list;
        category_adapter.clear();
        category_adapter.addAll(_categories);
        mSelection = new boolean[_categories.size()];
        Arrays.fill(mSelection, false);
    }

    /**
     * Stores the sort options for the popup menu. Only when location is unavailable is the first
     * option made the default title and sort id; with location, sort stays as it was. This branch
     * expects the list to contain at least one option.
     */
    void setSortingOptions(List<SortParameterApiModel> sortList) {
        List<String> list = new ArrayList<String>();
        for (SortParameterApiModel sort : sortList) {
            list.add(sort.getName());
        }
        sortingList = sortList;
        if(!gps.canGetLocation()) {
            txt_sorting_title.setText(sortingList.get(0).getName());
            sort = sortingList.get(0).getId();
        }
    }

    /**
     * Builds the popup from the base menu resource plus one item per sort option, using the option
     * id as the item id and its list position as the order, so a clicked item's id can be stored
     * directly as the sort id.
     */
    @Click(R.id.btn_merchantFilter_sorting)
    void sortingButtonClicked() {
        PopupMenu popup = new PopupMenu(getActivity(), btn_merchantFilter_sorting);
        popup.getMenuInflater().inflate(R.menu.popup_sorting_menu, popup.getMenu());
        int order = 0;
        for(SortParameterApiModel item : sortingList) {
            popup.getMenu().add(1, item.getId(), order, item.getName());
            order++;
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Item id 4 is refused while location is unavailable: the user gets a toast and
                // the location-settings prompt, and the current sort is left unchanged.
                if(item.getItemId() == 4 && !gps.canGetLocation()) {
                    ShowMessage("Uzaklık sıralaması için lütfen konum servislerinizi etkinleştirin.");
                    gps.showSettingsAlert();
                    return true;
                } else {
                    txt_sorting_title.setText(item.getTitle());
                    sort = item.getItemId();
                    notifyFilterChange();
                    return true;
                }
            }
        });
        popup.show();
    }

    /**
     * Builds a new filter on every call from the current state. It adds the selected category
     * codes, the sort id, the user's coordinates and, for MAP requests only, a centre point with
     * perimeter 1000. It also has UI side effects: a non-null search query or list id makes its
     * bar visible with the text filled in.
     */
    @Override
    public CampaignApiFilter getCurrentFilter(FilterType type) {
        CampaignApiFilter filter = new CampaignApiFilter();

        List<Integer> categoryIds = new ArrayList<Integer>();
        for (int i = 0; i < _categories.size(); i++) {
            if (mSelection[i]) {
                // Category codes are parsed with Integer.valueOf, so a non-numeric code throws
                // NumberFormatException here.
                categoryIds.add(Integer.valueOf(_categories.get(i).getCode()));
            }
        }
        if (categoryIds != null && categoryIds.size() > 0) {
            filter.setCategoryids(categoryIds);
        }

        if (sort != null) {
            filter.setSort(sort);
        }

        if(gps.canGetLocation()) {
            double lat = gps.getLatitude();
            double lng = gps.getLongitude();
            filter.setUserLatitude(lat);
            filter.setUserLongitude(lng);
            if(type == FilterType.MAP) {
                filter.setLatitude(lat);
                filter.setLongitude(lng);
                filter.setPerimeter(1000);
            }
        }

        if(getQuery) {
            searchQuery = mCallback.getSearchQuery();
            getQuery = false;
        }
        if (searchQuery != null) {
            lnr_merchantfilter_search.setVisibility(View.VISIBLE);
            txt_searchQuery.setText(searchQuery);
            filter.setMerchantname(searchQuery);
        }

        if(getListId) {
            listId = mCallback.getListId();
            listTitle = mCallback.getListName();
            getListId = false;
        }
        if (listId != null) {
            lnr_merchantfilter_list.setVisibility(View.VISIBLE);
            txt_listName.setText(listTitle);
            filter.setTagid(listId);
        }

        return filter;
    }

    /**
     * Always DEFAULT for this filter.
     */
    @Override
    public ListenerType getListenerType() {
        return ListenerType.DEFAULT;
    }

    @Override
    public void setMerchantCount(Integer count) {
        txt_merchantCount.setText(String.valueOf(count));
    }

    /**
     * Each listener gets its own filter built for its own FilterType, so map listeners receive the
     * location perimeter and list listeners do not.
     */
    public void notifyFilterChange() {
        for(MerchantFilterListener listener : listenerList)
            listener.onFilterChanged(getCurrentFilter(listener.getFilterType()));
    }

    /**
     * Shows the categories in a dialog list backed by the shared adapter. Taps toggle the
     * selection array, the model's selected flag and the check icon immediately, so dismissing the
     * dialog without pressing the positive button keeps the toggled state but sends no change
     * until the next notify.
     */
    @Click(R.id.btn_merchantFilter_categoryFilter)
    void categoryFilterButtonClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(),R.style.FilterDialog);
        builder.setTitle(getActivity().getString(R.string.categoryPopupTitle));
        ListView list = new ListView(getActivity());
        list.setAdapter(category_adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg) {
                TextView nameView = (TextView) view.findViewById(R.id.txt_category_name);
                ImageView img = (ImageView) view.findViewById(R.id.img_check);
                if (!_categories.get(position).isSelected()) {
                    mSelection[position] = true;
                    _categories.get(position).setSelected(true);
                    img.setVisibility(View.VISIBLE);
                } else {
                    mSelection[position] = false;
                    _categories.get(position).setSelected(false);
                    img.setVisibility(View.GONE);
                }
            }
        });
        builder.setView(list);

        builder.setPositiveButton("Filtrele",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        txt_merchantFilter_categoryFilter.setText(buildSelectedItemString());
                        notifyFilterChange();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the category button label: with one selection the loop's last match is that
     * category's name; with three selections it becomes "3 filtre"; with none it falls back to the
     * default "Kategoriler" label.
     */
    private String buildSelectedItemString() {
        String itemString = "";
        int chosenCount = 0;
        for (int i = 0; i < _categories.size(); i++) {
            if (mSelection[i]) {
                chosenCount++;
                itemString = _categories.get(i).getName();
            }
        }
        if (chosenCount > 1) itemString = String.valueOf(chosenCount) + " filtre";
        else if (chosenCount != 1) itemString = "Kategoriler";

        return itemString;
    }

    /**
     * Switches between the map and list activities according to the mode the host reports.
     */
    @Click(R.id.btn_merchantFilter_map)
    void mapButtonClicked() {
        String listenerType = mCallback.getCurrentListener();
        if(listenerType == LIST) {
            MerchantsMapActivity_.intent(this).start();
        } else if(listenerType == MAP) {
            MerchantsActivity_.intent(this).start();
        }
    }

    /**
     * Hides the search bar and drops the query. Because getQuery is already false by the time this
     * bar is shown, the activity's query is not read again and the cleared state sticks.
     */
    @Click(R.id.btn_searchFilterClose)
    void closeButtonClicked() {
        lnr_merchantfilter_search.setVisibility(View.GONE);
        txt_searchQuery.setText("");
        searchQuery = null;
        notifyFilterChange();
    }

    /**
     * Same pattern as the search close: clearing listId removes the tag id from subsequent
     * filters, and getListId keeps it from being re-read.
     */
    @Click(R.id.btn_listFilterClose)
    void listCloseButtonClicked() {
        lnr_merchantfilter_list.setVisibility(View.GONE);
        txt_listName.setText("");
        listId = null;
        notifyFilterChange();
    }

    /**
     * Runs on the UI thread so it can be called from any thread, and uses the application context
     * for the toast.
     */
    @UiThread
    void ShowMessage(String msg) {
        Toast toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
    }

    @AfterInject
    public void afterInject(){
        RoboGuice.getBaseApplicationInjector(getActivity().getApplication()).injectMembers(this);
    }
}

/*
 * Fragment that shows one of a user's three joke lists in a paged RecyclerView with a count
 * header, and acts as the view for UserJokeListPresenter. The publish list starts loading when the
 * activity is created; the other lists load on the first setUserVisible(true) after the list
 * exists. Later requests go through loadPage, and the presenter's JokeListCallback calls back into
 * the show, replace and append methods. EventBus handlers react to login, logout, publishing and
 * changed likes or comments: they reload, clear the list, or reset paging and set needsRefresh.
 * The shared player's view is detached when its row leaves the window or the fragment becomes
 * invisible.
 */
package com.dallevex.meaningjokes.module.user.jokelist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.keke.common.app.base.BaseApp;
import com.dallevex.keke.common.log.Logger;
import com.dallevex.keke.common.ui.recyclerview.DividerItemDecoration;
import com.dallevex.keke.common.ui.recyclerview.wrapper.EndlessRecyclerOnScrollListener;
import com.dallevex.keke.common.ui.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.dallevex.keke.common.ui.recyclerview.wrapper.LoadingFooter;
import com.dallevex.keke.common.ui.recyclerview.wrapper.RecyclerViewStateUtils;
import com.dallevex.keke.common.utils.toast.ToastUtils;
import com.dallevex.keke.mediaplayer.PlayerManager;
import com.dallevex.meaningjokes.R;
import com.dallevex.meaningjokes.base.BaseToolbarFragment;
import com.dallevex.meaningjokes.event.Progress;
import com.dallevex.meaningjokes.event.PublishSuccessEvent;
import com.dallevex.meaningjokes.event.Toggles;
import com.dallevex.meaningjokes.module.home.feed.FeedAdapter;
import com.dallevex.meaningjokes.module.home.popup.PopupOptions;
import com.dallevex.meaningjokes.module.login.LoginHelper;
import com.dallevex.meaningjokes.ui.widget.mainscroll.ScrollableHelper;

import java.util.ArrayList;
import java.util.List;

import module.dddz.web.FeedInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserJokeListFragment extends BaseToolbarFragment
    implements UserJokeListView, ScrollableHelper.ScrollableContainer {
  private static final String TAG = "UserJokeListFragment";
  public static String ARG_TYPE = "type";

  /**
   * Package-visible so UserJokeListScrollListener can read its footer state; it is null until
   * initViews runs.
   */
  RecyclerView recyclerView;
  /**
   * Set by setUserVisible and by onActivityCreated for the publish list; publishSuccess schedules
   * its delayed reload only while this is true.
   */
  private boolean visibleToUser;
  /**
   * Becomes true on the first load so later visible calls refresh instead of loading again;
   * nothing here sets it back to false.
   */
  private boolean loaded;
  private CountListener countListener;
  private FeedAdapter adapter;
  private int listType;
  /**
   * The user whose lists are shown. Logout on the user's own profile sets it to 0, and the login
   * handler then replaces it with the logged-in id.
   */
  private long userId;
  private TextView headerText;
  /**
   * Field initializers run at construction, so both listeners exist before initViews adds the
   * scroll listener and before showEmptyState or showLoadFailure pass the retry listener on.
   */
  private EndlessRecyclerOnScrollListener scrollListener = new UserJokeListScrollListener(this);
  private View.OnClickListener retryClickListener = new RefreshClickListener(this);
  /**
   * The last count shown in the header, clamped at 0; deleteJoke decrements it locally without
   * fetching the count again.
   */
  private int jokeCount;
  /**
   * Bound to the main looper, so the delayed refresh after a publish runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Set when an event has reset paging without reloading at once; RefreshDelayTask clears it after
   * it reloads.
   */
  boolean needsRefresh = false;

  @Override protected UserJokeListPresenter createPresenter() {
    return new UserJokeListPresenter(this);
  }

  /**
   * The fluent setters return this so newInstance can chain them. They change only the fragment's
   * fields; the presenter keeps its own listType and userId.
   */
  public UserJokeListFragment setListType(int listType) {
    this.listType = listType;
    return this;
  }

  public UserJokeListFragment setUserId(long userId) {
    this.userId = userId;
    return this;
  }

  /**
   * A null listener is left unset. The arguments bundle stays empty; listType and userId live in
   * the fields set here, and in the saved state when the fragment is recreated.
   */
  public static UserJokeListFragment newInstance(
      @NonNull int type, @NonNull long userId, @Nullable CountListener listener) {
    Bundle args = new Bundle();
    UserJokeListFragment fragment = new UserJokeListFragment();
    if (listener != null) {
      fragment.setCountListener(listener);
    }
    fragment.setListType(type).setUserId(userId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called with each count the header shows, after clamping at zero; it is not called while the
   * header view does not exist yet.
   */
  public interface CountListener {
    public void onCountChanged(int count);
  }

  /**
   * Returns null until initViews has looked up the list.
   */
  @Override public View getScrollView() {
    return recyclerView;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_user_detail_list;
  }

  @Override protected View createRootView() {
    return null;
  }

  /**
   * Copies this fragment's listType and userId into the presenter so later requests use them.
   */
  @Override protected void readArguments(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      ((UserJokeListPresenter) getPresenter()).setListType(listType);
      ((UserJokeListPresenter) getPresenter()).setUserId(userId);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads back the values onSaveInstanceState wrote, using the same keys.
    if (savedInstanceState != null) {
      setListType(savedInstanceState.getInt("listType")).setUserId(savedInstanceState.getLong("userId"));
    }
    Log.i(TAG, "UserJokeListFragment onCreate: ");
    // shouldRegisterEventBus returns true for every list type, so every instance subscribes here
    // and unsubscribes in onDestroy.
    if (shouldRegisterEventBus()) {
      registerEventBus();
    }
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * listType and userId live only in fields, so they are written here to survive recreation;
   * onCreate reads them back.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("listType", listType);
    outState.putLong("userId", userId);
  }

  private boolean shouldRegisterEventBus() {
    if (listType == JokeListType.TYPE_PUBLISH) {
    } else if (listType == JokeListType.TYPE_LIKE) {
    } else if (listType == JokeListType.TYPE_COMMENT) {
    }
    return true;
  }

  @Override protected void initViews() {
    recyclerView = findView(R.id.recyclerview);
    adapter = new FeedAdapter(recyclerView, new ArrayList<>(), 1);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.addItemDecoration(
        new DividerItemDecoration(_mActivity, 1));
    // The FeedAdapter is wrapped so that a header row carrying the count sits above the feeds. The
    // wrapper, not the FeedAdapter, becomes the RecyclerView's adapter.
    HeaderAndFooterWrapper wrapperAdapter = new HeaderAndFooterWrapper(adapter);
    View headView =
        getLayoutInflater().inflate(R.layout.view_user_joke_head, null);
    // headerText stays null until this point, which is why showJokeCount checks it before writing.
    headerText = headView.findViewById(R.id.txtUserJokeListHeader);
    wrapperAdapter.addHeaderView(headView);
    recyclerView.setAdapter(wrapperAdapter);
    recyclerView.addOnScrollListener(scrollListener);
    ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
  }

  @Override protected void initListeners() {
    // Uses recyclerView and adapter, so initViews must already have created them.
    recyclerView.addOnChildAttachStateChangeListener(new PlayerDetachListener(this));
    adapter.setListener(new UserFeedActionListener(this));
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Ties the loading, empty and error state views to the list before any load can show them.
    initStateView(recyclerView);
    // Only the publish list loads here and counts as visible; the like and comment lists wait for
    // setUserVisible(true).
    if (listType == JokeListType.TYPE_PUBLISH) {
      visibleToUser = true;
      loadInitialData();
    }
  }

  /**
   * The first visible call does the initial load. Later visible calls refresh from the server.
   * Hidden calls, and calls before the list exists, only record visibility.
   */
  public void setUserVisible(boolean visible) {
    visibleToUser = visible;
    if (visible && recyclerView != null) {
      if (!loaded) {
        loadInitialData();
      } else {
        refreshFromServer();
      }
    }
  }

  private void loadInitialData() {
    // Set first, so a later setUserVisible(true) refreshes instead of running this again.
    loaded = true;
    ((UserJokeListPresenter) getPresenter()).resetPaging();
    // Same order as the retry click: loading state, page reset, then page 0.
    showLoadingState();
    loadPage(0);
  }

  /**
   * @param type 0-下拉刷新 1-滚动加载下一页
   */
  final void loadPage(int type) {
    ((UserJokeListPresenter) getPresenter()).loadPage(type);
  }

  @Override public void showJokeCount(int count) {
    // A negative count shows as 0. For example, deleting when the count is already 0 gives -1,
    // which is clamped to 0.
    if (count < 0) {
      count = 0;
    }
    jokeCount = count;
    // Before initViews the count is stored, but it is neither shown nor passed to the listener.
    if (headerText != null) {
      headerText.setText(count + "条视频");
      if (countListener != null) {
        countListener.onCountChanged(count);
      }
    }
  }

  /**
   * Chooses the own-profile or other-user message for the list type. Any type other than publish
   * or like falls through to the comment message.
   */
  private String getEmptyText() {
    if(isSelfProfile()) {
      return listType == JokeListType.TYPE_PUBLISH ?
          BaseApp.app.getString(R.string.mine_publish_nodata) :
          listType == JokeListType.TYPE_LIKE ?
              BaseApp.app.getString(R.string.mine_like_nodata) :
              BaseApp.app.getString(R.string.mine_comment_nodata);
    }else{
      return listType == JokeListType.TYPE_PUBLISH ?
          BaseApp.app.getString(R.string.other_publish_nodata) :
          listType == JokeListType.TYPE_LIKE ?
              BaseApp.app.getString(R.string.other_like_nodata) :
              BaseApp.app.getString(R.string.other_comment_nodata);
    }
  }

  @Override public void showNormalFooter() {
    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
  }

  @Override public void showTheEndFooter() {
    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
  }

  @Override public void showError(String message) {
    ToastUtils.show(message);
  }

  /**
   * Clears before appending, so a first-page load drops every row already shown.
   */
  @Override public void replaceJokes(List<FeedInfo> jokes) {
    adapter.clearFeeds();
    adapter.appendFeeds(jokes);
  }

  @Override public void appendJokes(List<FeedInfo> jokes) {
    adapter.appendFeeds(jokes);
  }

  @Override public void showContentState() {
    hideLoadingView();
  }

  @Override public void showLoadingState() {
    showLoadingView();
  }

  /**
   * Tapping the empty view runs RefreshClickListener, which shows loading and requests page 1
   * again.
   */
  @Override public void showEmptyState() {
    showEmptyWithIcon(getEmptyText(), getEmptyIcon(), retryClickListener);
  }

  /**
   * Unlike getEmptyText, a type outside the three codes gets the generic no-data icon here.
   */
  private int getEmptyIcon() {
    return listType == JokeListType.TYPE_PUBLISH ? R.drawable.ico_default_no_publish :
        listType == JokeListType.TYPE_LIKE ?
            R.drawable.ico_default_digg :
            listType == JokeListType.TYPE_COMMENT ?
                R.drawable.ico_default_no_comment : R.drawable.ic_no_data;
  }

  /**
   * With no rows, the error state with the retry listener takes the list's place. With rows
   * already shown, they stay and the adapter is only told to redraw.
   */
  @Override public void showLoadFailure() {
    if (adapter == null || adapter.getItemCount() == 0) {
      showError("", retryClickListener);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  public UserJokeListFragment setCountListener(CountListener countListener) {
    this.countListener = countListener;
    return this;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (recyclerView != null) {
      recyclerView.removeAllViews();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Mirrors the registration in onCreate.
    if (shouldRegisterEventBus()) {
      unregisterEventBus();
    }
  }

  /**
   * Only the like list reacts, and only once its view exists. Paging resets to page 1 and
   * needsRefresh is set, but no request is sent here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void jokeEvent(Progress.JokeChangedEvent event) {
    if (recyclerView != null && listType == JokeListType.TYPE_LIKE) {
      ((UserJokeListPresenter) getPresenter()).resetPaging();
      needsRefresh = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void login(Toggles.LoginEvent event) {
    // After login on one's own profile (or the list a logout cleared to id 0), once its list
    // exists, both fragment and presenter switch to the logged-in id before reloading.
    if (recyclerView != null && (userId == 0L || isSelfProfile()) && event.success) {
      setUserId(LoginHelper.getUserId());
      ((UserJokeListPresenter) getPresenter()).setUserId(LoginHelper.getUserId());
      refreshFromServer();
    }
  }

  /**
   * Unlike the other handlers, this one does not wait for the list to exist. When the fragment is
   * visible, the reload is posted to run 1000 ms later on the main thread; when hidden, only the
   * reset paging and needsRefresh remain.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void publishSuccess(PublishSuccessEvent event) {
    if (listType == JokeListType.TYPE_PUBLISH) {
      ((UserJokeListPresenter) getPresenter()).resetPaging();
      needsRefresh = true;
      if (visibleToUser) {
        handler.postDelayed(new RefreshDelayTask(this), 1000L);
      }
    }
  }

  /**
   * Only the comment list reacts, once its view exists; it resets paging and sets needsRefresh
   * without sending a request.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void jokeEvent(Progress.CommentAddedEvent event) {
    if (recyclerView != null && listType == JokeListType.TYPE_COMMENT) {
      ((UserJokeListPresenter) getPresenter()).resetPaging();
      needsRefresh = true;
    }
  }

  /**
   * Acts only on the user's own profile. It clears the rows, shows the empty state, resets paging
   * and sets both the fragment's and the presenter's user id to 0. The 0 id is what lets the login
   * handler take the list over again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void logout(Toggles.LogoutEvent event) {
    if (isSelfProfile()) {
      if (adapter != null) {
        adapter.clearFeeds();
        adapter.notifyDataSetChanged();
      }
      showEmptyState();
      ((UserJokeListPresenter) getPresenter()).resetPaging();
      setUserId(0L);
      ((UserJokeListPresenter) getPresenter()).setUserId(0L);
    }
  }

  /**
   * Reloads page 1 as a replacing load without showing the loading view, unlike loadInitialData
   * and the retry click.
   */
  public void refreshFromServer() {
    Logger.info(TAG, "getRefreshData: ");
    ((UserJokeListPresenter) getPresenter()).resetPaging();
    loadPage(0);
  }

  /**
   * Detaches the shared player's view whenever this list stops being visible.
   */
  @Override public void onSupportInvisible() {
    super.onSupportInvisible();
    PlayerManager.getInstance().detachView();
  }

  /**
   * Does nothing once the fragment has no activity. The dialog cannot be dismissed by touching
   * outside it. Confirming calls deleteJoke with the captured position, and the negative button
   * has no listener.
   */
  final void showDeleteDialog(final int position) {
    if (getActivity() != null) {
      new com.mylhyl.circledialog.CircleDialog.Builder(getActivity())
          .setCanceledOnTouchOutside(false)
          .setText(getActivity().getString(R.string.publish_delet_myjoke))
          .setPositive(getActivity().getString(R.string.sure), new DeleteClickListener(this, position))
          .setNegative(getActivity().getString(R.string.cancel), null)
          .show();
    }
  }

  /**
   * The row is removed and the count drops before the server answers; DeleteJokeCallback only
   * reports a failure. Positions at or past the list size, and rows without a joke, are ignored.
   */
  final void deleteJoke(int position) {
    if (adapter != null
        && adapter.getFeeds() != null
        && adapter.getFeeds().size() > position
        && adapter.getFeeds().get(position).getJoke() != null) {
      ((UserJokeListPresenter) getPresenter()).deleteJoke(
          adapter.getFeeds().get(position).getJoke().getJokeId());
      adapter.removeFeed(position);
      jokeCount--;
      showJokeCount(jokeCount);
    }
  }

  /**
   * The delete option appears only on the user's own publish list; every other list offers report
   * only.
   */
  @NonNull
  final List<String> getReportOptions() {

    return (listType == JokeListType.TYPE_PUBLISH) && isSelfProfile() ?
        PopupOptions.deleteOptions() : PopupOptions.reportOnlyOptions();
  }

  /**
   * True only when a user is logged in, userId equals that user's id and the fragment has an
   * activity. A detached fragment never counts as the own profile.
   */
  private boolean isSelfProfile() {
    return LoginHelper.getUserInfo() != null
        && userId == LoginHelper.getUserInfo().getId() && getActivity() != null;
  }
}

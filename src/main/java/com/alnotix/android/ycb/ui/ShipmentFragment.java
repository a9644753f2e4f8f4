/*
 * Shows a paged, pull-to-refresh list of shipments and carries out the row actions its adapter
 * reports. A reload resets paging; with an access token it first loads the member's active
 * shipments into shipmentsById and the books, and starts paging public shipments only after that
 * request ends, otherwise it pages at once. loadShipments is guarded by the loading and reachedEnd
 * flags, and scrolling near the end asks for the next page. Most row actions make service calls on
 * the io scheduler and handle results on the main thread. Reloads also follow bus BaseRequest
 * events, member changes and city filters.
 */
package com.alnotix.android.ycb.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ServerConfig;
import com.alnotix.android.ycb.YcbApplication;
import com.alnotix.android.ycb.data.AccountService;
import com.alnotix.android.ycb.data.AddressFormatter;
import com.alnotix.android.ycb.data.CallEndRestarter;
import com.alnotix.android.ycb.data.EventBus;
import com.alnotix.android.ycb.data.YcbService;
import com.alnotix.android.ycb.di.module.NetworkModule;
import com.alnotix.android.ycb.entity.BaseRequest;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.BookInsurance;
import com.alnotix.android.ycb.model.BookType;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.alnotix.android.ycb.model.Member;
import com.alnotix.android.ycb.model.Shipment;
import com.alnotix.android.ycb.model.ShipmentStatus;
import com.alnotix.android.ycb.pay.AliPayService;
import com.alnotix.android.ycb.util.AppUtils;
import com.alnotix.android.ycb.widget.CitySelectionListener;
import com.alnotix.android.ycb.widget.HotCityAdapter;
import com.alnotix.android.ycb.widget.RecycleEmptyView;
import com.alnotix.android.ycb.widget.ShipmentActionListener;
import com.alnotix.android.ycb.widget.ShipmentAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ShipmentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
    ShipmentActionListener, CitySelectionListener {
  private static final String TAG = "ShipmentFragment";
  private static final int PREFETCH_THRESHOLD = 3; // 3 shipments away from the end
  /**
   * Vertical scroll in pixels above which a scroll is reported to the listener as up or down;
   * smaller movements are ignored.
   */
  private static final int SCROLL_DELTA_THRESHOLD = 10;
  /**
   * Static, so the 10-second reload throttle spans every instance of this fragment; starting at
   * epoch time lets the first unforced reload through.
   */
  private static Date lastLoadTime = new Date(0);
  @Inject
  protected AccountService userSession;
  @Inject
  protected YcbService shipmentService;
  @BindView(R.id.service_phone)
  protected TextView servicePhoneView;
  @Inject
  protected AliPayService orderNavigator;
  @Inject
  protected AddressFormatter shipmentFormatter;
  protected IWXAPI wxApi;
  private OnShipmentInteractionListener listener;
  private RecycleEmptyView recyclerView;
  private ShipmentAdapter adapter;
  private SwipeRefreshLayout swipeRefreshLayout;
  private Member currentMember;
  /**
   * One-based number of the next public page; the offset sent is (currentPage - 1) *
   * DEFAULT_PAGE_SIZE, so page 3 with a page size of 20 asks from offset 40.
   */
  private int currentPage = 1;
  /**
   * Set once a page comes back shorter than a full page; blocks further loads until a reload
   * clears it.
   */
  private boolean reachedEnd = false;
  /**
   * True while a page request is in flight, so scroll events cannot stack duplicate page loads.
   */
  private boolean loading = false;
  /**
   * The member's active shipments keyed by id, in ascending id order; deleteShipment looks
   * shipments up here, public pages are never stored in it.
   */
  private Map<Long, Shipment> shipmentsById = new TreeMap<Long, Shipment>();
  private Subscription busSubscription;
  /**
   * Handle of the latest page load, kept so a reload can cancel it.
   */
  private Subscription pageSubscription;
  /**
   * City filter text from onCitiesChanged, sent with every page request; empty means no filter.
   */
  private String searchKeyword = "";
  /**
   * Lets only one moveShipment lookup run at a time; a reload also clears it.
   */
  private boolean bookingInProgress = false;

  /**
   * Requests the next public page and hands it to the adapter, passing append through: false after
   * a tokenless reload or a failed active-shipment load, true after active shipments were set,
   * false from scrolling. Returns at once without an adapter, during a load or after the last
   * page.
   */
  private void loadShipments(final boolean append) {
    if (adapter == null || loading || reachedEnd) {
      return;
    }

    // Set before subscribing so scroll callbacks arriving meanwhile see a load in progress.
    loading = true;
    swipeRefreshLayout.setRefreshing(true);
    Log.i("ShipmentFragment",
        "Adapter's item count: " + adapter.getItemCount() + ", Load page: " + currentPage);
    // The member's tow requests go among the public shipments by date: they are set before the first page.
    Observable<List<Jiuyuan>> jiuyuans = currentPage == 1 && !TextUtils.isEmpty(NetworkModule.accessToken)
        ? shipmentService.getJiuyuans().onErrorReturn(e -> null) : Observable.<List<Jiuyuan>>just(null);
    // Captured once here so the tow-request check does not depend on currentPage when the lambda
    // later runs.
    final boolean firstPage = currentPage == 1;
    // Tow requests resolve first, a failed lookup turning into null, so on a first page without a
    // token the adapter receives null; only then does the page search start.
    pageSubscription = jiuyuans.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnNext(list -> { if (firstPage) adapter.setJiuyuans(list); }).flatMap(list ->
    shipmentService.searchShipments((currentPage - 1) * ServerConfig.DEFAULT_PAGE_SIZE, searchKeyword,
            "", ServerConfig.DEFAULT_PAGE_SIZE).subscribeOn(Schedulers.io())).observeOn(
        AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<Shipment>>() {
          @Override
          public void onNext(List<Shipment> shipments) {
            // Cleared before the null checks so a discarded result still lets the next load run.
            loading = false;
            // A null result, a detached fragment or a missing adapter drops the page without
            // advancing currentPage.
            if (shipments == null || getActivity() == null || adapter == null) {
              return;
            }

            adapter.appendShipments(shipments, append);
            currentPage++;
            // A short page marks the end: 7 items with a page size of 20 sets reachedEnd, while
            // exactly 20 leaves paging open, so one more, possibly empty, request may follow.
            reachedEnd = shipments.size() < ServerConfig.DEFAULT_PAGE_SIZE;
            swipeRefreshLayout.setRefreshing(false);
          }

          @Override
          public void onCompleted() {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
          }

          @Override
          public void onError(Throwable error) {
            loading = false;
            swipeRefreshLayout.setRefreshing(false);
            // The toast tells missing connectivity apart from a server error; both cases are
            // reported to analytics.
            if(AppUtils.isNetworkAvailable(getActivity())) {
                AppUtils.showToast(getActivity(), "访问服务器错误，请联系快捷通客服！");
            }else {
                AppUtils.showToast(getActivity(), "网络不可用！");
            }

            MobclickAgent.reportError(getActivity(), error);
          }
        });
  }

  /**
   * Resets paging and rebuilds the list from scratch; ignoreChecks skips the 10-second throttle.
   * Does nothing further until injection has set shipmentService.
   */
  public void reloadShipments(boolean ignoreChecks) {
    // Reset before the throttle check, so these take effect even for a throttled call.
    currentPage = 1;
    reachedEnd = false;

    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }

    if (shipmentService != null) {
      // A pull-to-refresh 4 seconds after the last reload is ignored here; after 10 seconds, or
      // with ignoreChecks, it goes ahead.
      if (!ignoreChecks
          && (new Date().getTime() - lastLoadTime.getTime()) < 10 * 1000L) {
        // Ignore request if it is executed in 10 seconds.
        return;
      }

      lastLoadTime = new Date();
      // A page load still in flight is cancelled, so its results are not appended.
      if (pageSubscription != null) {
        pageSubscription.unsubscribe();
      }
      // Cleared by hand because the cancelled load's callbacks will not run to clear it.
      loading = false;

      // Remembered so onResume can tell whether the signed-in member changed.
      currentMember = userSession.getMember();
      bookingInProgress = false;
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(true);
      }
      // Emptied before either branch, so without a token the adapter is given an empty active
      // list.
      shipmentsById.clear();

      if (TextUtils.isEmpty(NetworkModule.accessToken)) {
        adapter.setShipments(shipmentsById.values(), new HashMap<>());
        loadShipments(false);
      } else {
        // Active shipments load first; public paging starts only inside this subscriber, after
        // success or failure.
        shipmentService.getActiveShipments().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            new Subscriber<List<Shipment>>() {
              @Override
              public void onCompleted() {
                // NOP
              }

              @Override
              public void onError(Throwable error) {
                loadShipments(false);
              }

              @Override
              public void onNext(List<Shipment> shipments) {
                // The listener's clearList runs only when a list arrives; null items are skipped
                // and a repeated id keeps the last one.
                if (shipments != null) {
                  if (listener != null) {
                    listener.clearList();
                  }
                  for (Shipment item : shipments) {
                    if (item == null) {
                      continue;
                    }
                    shipmentsById.put(item.getId(), item);
                  }
                }

                Log.i(TAG, "Loaded my shipments: " + shipmentsById.values().size());
                adapter.setShipments(shipmentsById.values(),
                        new HashMap<>());
                loadShipments(true); // Load Shipments after my shipments are available.
              }
            });

        // Books load alongside the shipments and go straight to the adapter; a failure leaves the
        // adapter's books as they were.
        shipmentService.getBooks(null).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<Book>>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(List<Book> books) {
                adapter.setBooks(books);
              }
            });
      }
    }
  }

  /**
   * Pull-to-refresh goes through the throttled reload and also reports an upward scroll to the
   * listener.
   */
  @Override
  public void onRefresh() {
    refreshShipment();

    listener.onScrollUp();
  }

  /**
   * Shows the download dialog; no shipments are reloaded here.
   */
  @Override
  public void refreshShipments() {
    DownloadDialogFragment downloadDialogFragment = new DownloadDialogFragment();
    downloadDialogFragment.show(getActivity().getSupportFragmentManager(), "download");
  }

  /**
   * The host activity must implement OnShipmentInteractionListener; it reaches the adapter now if
   * the view already exists, otherwise onCreateView passes it on.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    try {
      listener = (OnShipmentInteractionListener) context;
      if (adapter != null) {
        adapter.setListener(listener);
      }
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDestroy() {
    // Releases the event-bus subscription made in onCreate.
    if (busSubscription != null) {
      busSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    // Fills the injected fields; onCreateView needs userSession and reloadShipments needs
    // shipmentService.
    YcbApplication.getInstance().getAppComponent().inject(this);

    // Each BaseRequest posted on the bus triggers a throttled reload; events of other types are
    // ignored.
    busSubscription = EventBus.INSTANCE
        .asObservable()
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object event) {
            if (event instanceof BaseRequest) {
              refreshShipment();
            }
          }
        });
  }

  /**
   * Fetches the Alipay order string for a book and hands it to the payment service. With a null
   * bookId the book is first looked up from the shipment; otherwise a Book holding only the id is
   * enough for the next step.
   */
  @Override
  public void moveShipment(final Long shipmentId, final Long bookId) {
    // Both outcomes of the subscriber below clear the flag again.
    if (bookingInProgress) {
      return;
    }
    bookingInProgress = true;

    Observable.just(bookId)
        .flatMap(new Func1<Long, Observable<Book>>() {
          @Override
          public Observable<Book> call(Long id) {
            if (id == null) {
              return shipmentService.getBookByShipment(shipmentId)
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            } else {
              Book book = new Book();
              book.setId(id);
              return Observable.just(book);
            }
          }
        })
        .flatMap(new Func1<Book, Observable<String>>() {
          @Override
          public Observable<String> call(final Book s) {
            return shipmentService.getAlipayPayInfo(s.getId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
          }
        })
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            bookingInProgress = false;
            AppUtils.showToast(getActivity(), "获取订单信息失败，请联系客服！");
          }

          @Override
          public void onNext(String order) {
            bookingInProgress = false;
            orderNavigator.payWithOrderString(getActivity(), order);
          }
        });
  }

  @OnClick(R.id.refresh_shipment_list)
  public void refreshShipment() {
    reloadShipments(false);
  }

  /**
   * Gets a share token and opens the electronic waybill page in a WebView with that token in its
   * query string.
   */
  @Override
  public void shareShipment(Long shipmentId) {
    shipmentService.getShareToken(shipmentId).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            AppUtils.showToast(getActivity(), "获取电子运单失败！");
          }

          @Override
          public void onNext(String token) {
            Intent shareIntent = new Intent(getActivity(), WebViewActivity.class);
            shareIntent.putExtra("title", "电子运单");
            shareIntent.putExtra("url", ServerConfig.SERVER_URL + "/mpage/ebol.html?share_token=" + token);

            getActivity().startActivity(shareIntent);
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle bundle) {
    View fragmentView;
    fragmentView = inflater.inflate(R.layout.fragment_shipment_list,
        container, false);
    // Binding fills servicePhoneView before its use further down.
    ButterKnife.bind(this, fragmentView);
    swipeRefreshLayout = fragmentView.findViewById(
        R.id.swipe_container);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(
        android.R.color.holo_blue_bright,
        android.R.color.holo_green_light,
        android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
    // Each view gets a new adapter; the listener is attached here when onAttach came first.
    adapter = new ShipmentAdapter(getActivity(), this);
    if (listener != null) {
      adapter.setListener(listener);
    }

    recyclerView = fragmentView.findViewById(R.id.recycler_view);
    View emptyView = fragmentView.findViewById(R.id.empty_view);

    recyclerView.setAdapter(adapter);
    recyclerView.setEmptyView(emptyView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Read once when the scroll listener is built, so the RecyclerView must already have a
      // LinearLayoutManager from the layout.
      private LinearLayoutManager layoutManager =
          (LinearLayoutManager) recyclerView.getLayoutManager();

      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        // Prefetch shipments when scrolling to the bottom
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Prefetches when the last visible row is within PREFETCH_THRESHOLD of the end: 20 items
        // with row 17 visible gives 20 <= 20, so the next page loads. currentPage > 1 leaves the
        // first page to a reload.
        if (!loading && (totalItemCount <= (lastVisibleItem + PREFETCH_THRESHOLD)) &&
            currentPage > 1) {
          loadShipments(false);
        }

        // Only moves larger than 10 pixels count; a positive dy is reported as scrolling down.
        boolean scrolled = Math.abs(dy) > SCROLL_DELTA_THRESHOLD;
        if (scrolled) {
          if (dy > 0) {
            listener.onScrollDown();
          } else {
            listener.onScrollUp();
          }
        }
      }
    });

    // The hot-city filter in the drawer reports its selection to onCitiesChanged.
    ((RecyclerView) fragmentView.findViewById(R.id.hot_cities)).setAdapter(new HotCityAdapter(getActivity(), this));

    String servicePhone = userSession.getServicePhone();
    if(servicePhoneView != null && servicePhone != null) {
      servicePhoneView.setText(AppUtils.servicePhoneText(servicePhone));
    }

    // Forced past the 10-second throttle: the adapter made above is new and empty.
    reloadShipments(true);

    return fragmentView;
  }

  /**
   * Drops the listener from both the fragment and the adapter so neither keeps the detached
   * activity.
   */
  @Override
  public void onDetach() {
    super.onDetach();

    listener = null;
    if (adapter != null) {
      adapter.setListener(null);
    }
  }

  /**
   * Forces a reload when the signed-in member differs from the one seen at the last reload: a
   * login, a logout or a switch to another member id.
   */
  @Override
  public void onResume() {
    super.onResume();
    Member latestUser = userSession.getMember();
    if ((latestUser == null && currentMember != null) ||
        (latestUser != null && (currentMember == null
            || !latestUser.getId().equals(currentMember.getId())))) {
      reloadShipments(true);
    }

    MobclickAgent.onPageStart("Shipment List");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("Shipment List");
  }

  /**
   * Opens the insurance page for the given book. A failure shows a toast instead.
   */
  @Override
  public void updateStatus(final Long shipmentId, Long bookId) {
    shipmentService.getBookInsurance(bookId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<BookInsurance>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable error) {
            AppUtils.showToast(getActivity(), "获取保险信息失败！");
          }

          @Override
          public void onNext(BookInsurance bookInsurance) {
            AppUtils.openInsurance(getActivity(), shipmentId, bookInsurance);
          }
        });
  }

  /**
   * Asks for confirmation, then cancels the shipment on the server and removes its row only after
   * success.
   */
  @Override
  public void cancelShipment(final Long shipmentId) {
    new AlertDialog.Builder(getActivity())
        .setTitle("取消轿车托运")
        .setMessage("确定要取消该轿车托运？")
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            shipmentService.cancelShipment(shipmentId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable error) {
                    AppUtils.showToast(getActivity(), "取消轿车托运失败！");
                  }

                  @Override
                  public void onNext(Void aVoid) {
                    // Removed from the adapter only; shipmentsById keeps the entry until the next
                    // reload.
                    adapter.removeShipment(shipmentId);
                    AppUtils.showToast(getActivity(), "轿车托运已取消。");
                  }
                });
          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // NOP
          }
        })
        .create().show();
  }

  /**
   * Opens the bid screen for one of the member's active shipments, copying its fields into the
   * intent; an id found only in public pages does nothing.
   */
  @Override
  public void deleteShipment(final Long shipmentId) {
    // Get shipment data for the shipment ID.
    Shipment shipment = shipmentsById.get(shipmentId);
    if (shipment == null) {
      return;
    }
    startActivity(new Intent(getActivity(), ShipmentBidActivity.class)
        .putExtra("shipment.id", shipmentId)
        .putExtra("shipment.name", shipment.getName())
        .putExtra("shipment.value", shipment.getValue())
        .putExtra("shipment.total", shipment.getTotal())
        .putExtra("shipment.startCityId", shipment.getStartCity())
        .putExtra("shipment.startCountyId", shipment.getStartCounty())
        .putExtra("shipment.startCity", shipmentFormatter.startFullName(shipment))
        .putExtra("shipment.endCity", shipmentFormatter.endFullName(shipment))
        .putExtra("shipment.listBy", shipment.getListBy())
        .putExtra("shipment.isBook", BookType.BOOK.equals(shipment.getListType()))
        .putExtra("shipment.isTow", Boolean.TRUE.equals(shipment.getTow()))
        .putExtra("shipment.targetValue", shipment.getTargetPrice()));
  }

  /**
   * Loads the editable shipment and opens the publish screen that matches its list type: fixed
   * price for BOOK, the car publish screen otherwise.
   */
  @Override
  public void trackShipment(Long shipmentId) {
    shipmentService.getShipmentForEdit(shipmentId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Shipment>() {
          @Override
          public void onCompleted() {
            // NOP
          }

          @Override
          public void onError(Throwable error) {
            // HTTP 401 sends the user to login and 406 refuses a user who does not own the car;
            // any other failure shows a generic error.
            if (error instanceof HttpException) {
              int status = ((HttpException) error).code();
              if (status == 401) {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                startActivity(loginIntent);
                return;
              } else if (status == 406) {
                AppUtils.showToast(getActivity(), "你不是车主，不可以编辑该轿车托运！");
                return;
              }
            }

            AppUtils.showToast(getActivity(), "系统错误！");
          }

          @Override
          public void onNext(Shipment shipment) {
            Intent intent;
            if (BookType.BOOK.equals(shipment.getListType())) {
              intent = new Intent(getActivity(), PublishFixedPriceActivity.class);
            } else {
              intent = new Intent(getActivity(), PublishCarActivity.class);
            }
            intent.putExtra("shipment", shipment);
            startActivity(intent);
          }
        });
  }

  @Override
  public void confirmShipment(Long shipmentId) {
    startActivity(new Intent(getActivity(), FeedbackActivity.class)
        .putExtra("shipment.id", shipmentId));
  }

  /**
   * After confirmation, finds the shipment's book and cancels it; on success the shipment goes
   * back to NEW in place and the list is redrawn without a reload.
   */
  @Override
  public void editShipment(final Shipment shipment) {
    if (shipment == null || shipment.getId() == null) {
      return;
    }

    new AlertDialog.Builder(getActivity())
        .setTitle("取消定单").setMessage("确定要取消定单吗？")
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            shipmentService.getBookByShipment(shipment.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Book, Observable<Void>>() {
                  @Override
                  public Observable<Void> call(Book book) {
                    return shipmentService.cancelBook(book.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                  }
                })
                .subscribe(new Subscriber<Void>() {
                  @Override
                  public void onCompleted() {
                    // NOP
                  }

                  @Override
                  public void onError(Throwable error) {
                    AppUtils.showToast(getActivity(), "取消定单失败！");
                  }

                  @Override
                  public void onNext(Void value) {
                    // Changes the adapter's Shipment object in place, so notifyDataSetChanged is
                    // enough to show the new status.
                    shipment.setStatus(ShipmentStatus.NEW);
                    adapter.notifyDataSetChanged();
                    AppUtils.showToast(getActivity(), "已成功取消定单！");
                  }
                });

          }
        })
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // NOP
          }
        })
        .create().show();
  }

  /**
   * Withdraws a refund request for the shipment and restores its status in place: BOOKED for
   * book-type listings, MATCHED otherwise.
   */
  @Override
  public void showShipmentDetail(final Shipment shipment) {
    if (shipment == null || shipment.getId() == null) {
      return;
    }

    shipmentService.withdrawRefund(shipment.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Void>() {
          @Override
          public void onCompleted() {
            // NOP
          }

          @Override
          public void onError(Throwable error) {
            AppUtils.showToast(getActivity(), "取消退款失败！");
          }

          @Override
          public void onNext(Void value) {
            if (BookType.BOOK.equals(shipment.getListType())) {
              shipment.setStatus(ShipmentStatus.BOOKED);
            } else {
              shipment.setStatus(ShipmentStatus.MATCHED);
            }
            adapter.notifyDataSetChanged();
            AppUtils.showToast(getActivity(), "已成功取消退款！");
          }
        });
  }

  /**
   * Starts the order-detail chain; the intent built here is shared, and ShipmentOrderSubscriber,
   * the book lookup and the company lookup each add to it before OrderDetailActivity opens.
   */
  @Override
  public void selectShipment(Long shipmentId) {
    final Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
    shipmentService.getShipment(shipmentId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ShipmentOrderSubscriber(this, intent, shipmentId));
  }

  /**
   * Applies the city filter with a forced reload and reports the number of cities to the listener:
   * "a,b,c" gives 3, an empty keyword gives 0.
   */
  @Override
  public void onCitiesChanged(String keyword) {
    searchKeyword = keyword;
    reloadShipments(true);
    if (listener != null) {
      if (TextUtils.isEmpty(keyword)) {
        listener.setSearchCount(0);
      } else {
        listener.setSearchCount(keyword.split(",").length);
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Dials the given number when the permission check passes and registers CallEndRestarter for
   * call-state changes; any failure shows the number in a toast. When the check fails, nothing
   * more happens here.
   */
  @Override
  @SuppressLint("MissingPermission")
  public void searchShipments(String phone) {
    if (AppUtils.checkCallPhonePermission(getActivity())) {
      try {
        Intent intent = new Intent(Intent.ACTION_CALL);

        intent.setData(Uri.parse("tel:" + phone));
        getActivity().startActivity(intent);

        CallEndRestarter callListener = new CallEndRestarter(getActivity());
        ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE))
            .listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
      } catch (Exception e) {
        AppUtils.showToast(getActivity(), phone);
      }
    }
  }

  /**
   * Callbacks the host activity must implement, as onAttach enforces.
   */
  public interface OnShipmentInteractionListener {
    void setSearchCount(int count);

    void onScrollDown();

    void onScrollUp();

    void clearList();

    void onSelectShipments(long[] shipmentList, Long shipmentId);
  }
}

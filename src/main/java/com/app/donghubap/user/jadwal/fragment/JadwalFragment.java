/*
 * Shows a week of schedule rows, one horizontal list per day, each filled by its own network
 * request. onCreateView finds the views and reads the user's id, name and email from
 * SessionManager, which it passes to every day's adapter. It gives each list half-screen-wide
 * items and a touch listener that stops the swipe-to-refresh parent from taking sideways drags,
 * then starts the shimmer and enqueues all seven loads. Each load's callback either gives the list
 * to that day's adapter and shows the row, or shows the day's empty text with a zero count. Only
 * the Minggu callbacks hide the shimmer and reveal lnjadwal. Pull-to-refresh issues the same seven
 * calls again after a delay.
 */
package com.app.donghubap.user.jadwal.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.jadwal.adapter.JumatAdapter;
import com.app.donghubap.user.jadwal.adapter.KamisAdapter;
import com.app.donghubap.user.jadwal.adapter.MingguAdapter;
import com.app.donghubap.user.jadwal.adapter.RabuAdapter;
import com.app.donghubap.user.jadwal.adapter.SabtuAdapter;
import com.app.donghubap.user.jadwal.adapter.SelasaAdapter;
import com.app.donghubap.user.jadwal.adapter.SeninAdapter;
import com.app.donghubap.user.jadwal.model.JumatModel;
import com.app.donghubap.user.jadwal.model.KamisModel;
import com.app.donghubap.user.jadwal.model.MingguModel;
import com.app.donghubap.user.jadwal.model.RabuModel;
import com.app.donghubap.user.jadwal.model.SabtuModel;
import com.app.donghubap.user.jadwal.model.SelasaModel;
import com.app.donghubap.user.jadwal.model.SeninModel;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class JadwalFragment extends Fragment {

    /**
     * One adapter per day. Each is created with an empty list in onCreateView and later filled
     * through updateContentList by that day's load callback, so it must exist before the loads
     * start.
     */
    private MingguAdapter mingguAdapter;
    private SeninAdapter seninAdapter;
    private SelasaAdapter selasaAdapter;
    private RabuAdapter rabuAdapter;
    private KamisAdapter kamisAdapter;
    private JumatAdapter jumatAdapter;
    private SabtuAdapter sabtuAdapter;
    /**
     * Horizontal lists, one per day. Their visibility is switched by the load callbacks: shown on
     * a non-empty response, hidden on an empty one or on failure.
     */
    private RecyclerView recyclerviewMinggu;
    private RecyclerView recyclerviewSenin;
    private RecyclerView recyclerviewSelasa;
    private RecyclerView recyclerviewRabu;
    private RecyclerView recyclerviewKamis;
    private RecyclerView recyclerviewJumat;
    private RecyclerView recyclerviewSabtu;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Each badge is shown when at least one item of that day's response has statusHari equal to
     * "YA", and hidden otherwise or when there is no data.
     */
    private TextView statusHariMinggu, statusHariSenin, statusHariSelasa, statusHariRabu, statusHariKamis, statusHariJumat, statusHariSabtu;
    /**
     * Shows the count text "<n> Donghua". n comes from the item the load loop stopped on, or "0
     * Donghua" when the day is empty.
     */
    private TextView totalContentMinggu, totalContentSenin, totalContentSelasa, totalContentRabu, totalContentKamis, totalContentJumat, totalContentSabtu;
    private LottieAnimationView lottieAnimationView;
    /**
     * Empty-state messages. Each is shown in place of its day's list when the response is empty or
     * unsuccessful, or when the call fails.
     */
    private TextView Minggu_kosong, Senin_kosong, Selasa_kosong, Rabu_kosong, Kamis_kosong, Jumat_kosong, Sabtu_kosong;
    /**
     * The same view as R.id.main, so the insets padding and the refresh gesture act on one layout.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout lnjadwal;
    private RecyclerView[] recyclerViews;
    private String name;
    private String user_id;
    private String email;

    private int loadingCounter = 7;

    /**
     * The framework recreates fragments through a public no-argument constructor, so any setup
     * belongs in onCreateView, not here.
     */
    public JadwalFragment() {
        // Constructor kosong
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_jadwal, container, false);

        // Edge-to-edge handling
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads the root for the status bar and the side bars but leaves the bottom at 0, so
            // content can run under the navigation bar. Returning CONSUMED stops child views from
            // applying the same insets a second time.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });
        // Force dark mode for the app
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division gives every item half the screen width. For example, 1080 px becomes
        // 540 px, so two items fit across and a third shows when the row is scrolled.
        int itemWidth = screenWidth / 2;

        // Adjusted TextViews for "kosong" messages
        Minggu_kosong = view.findViewById(R.id.Minggu_kosong);
        Senin_kosong = view.findViewById(R.id.Senin_kosong);
        Selasa_kosong = view.findViewById(R.id.Selasa_kosong);
        Rabu_kosong = view.findViewById(R.id.Rabu_kosong);
        Kamis_kosong = view.findViewById(R.id.Kamis_kosong);
        Jumat_kosong = view.findViewById(R.id.Jumat_kosong);
        Sabtu_kosong = view.findViewById(R.id.Sabtu_kosong);

        // RecyclerViews
        recyclerviewMinggu = view.findViewById(R.id.recyclerViewMinggu);
        recyclerviewSenin = view.findViewById(R.id.recyclerViewSenin);
        recyclerviewSelasa = view.findViewById(R.id.recyclerViewSelasa);
        recyclerviewRabu = view.findViewById(R.id.recyclerViewRabu);
        recyclerviewKamis = view.findViewById(R.id.recyclerViewKamis);
        recyclerviewJumat = view.findViewById(R.id.recyclerViewJumat);
        recyclerviewSabtu = view.findViewById(R.id.recyclerViewSabtu);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_layout);

        // Status hari
        statusHariMinggu = view.findViewById(R.id.statusHariMinggu);
        statusHariSenin = view.findViewById(R.id.statusHariSenin);
        statusHariSelasa = view.findViewById(R.id.statusHariSelasa);
        statusHariRabu = view.findViewById(R.id.statusHariRabu);
        statusHariKamis = view.findViewById(R.id.statusHariKamis);
        statusHariJumat = view.findViewById(R.id.statusHariJumat);
        statusHariSabtu = view.findViewById(R.id.statusHariSabtu);

        // Total konten
        totalContentMinggu = view.findViewById(R.id.totalContentMinggu);
        totalContentSenin = view.findViewById(R.id.totalContentSenin);
        totalContentSelasa = view.findViewById(R.id.totalContentSelasa);
        totalContentRabu = view.findViewById(R.id.totalContentRabu);
        totalContentKamis = view.findViewById(R.id.totalContentKamis);
        totalContentJumat = view.findViewById(R.id.totalContentJumat);
        totalContentSabtu = view.findViewById(R.id.totalContentSabtu);

        lottieAnimationView = view.findViewById(R.id.lottieAnimationView);
        // The same view that received the insets listener above is used as the SwipeRefreshLayout.
        swipeRefreshLayout = view.findViewById(R.id.main);
        lnjadwal = view.findViewById(R.id.lnjadwal);
        // The user id is kept in a field, while name and email stay local. All three are handed to
        // every adapter constructor below.
        SessionManager sessionManager = new SessionManager(requireContext());
        user_id = sessionManager.getUserUid();
        String userName = sessionManager.getUserName();
        String userEmail = sessionManager.getUserEmail();
        // Setup RecyclerView for Minggu
        setupHorizontalRecyclerView(recyclerviewMinggu, itemWidth);
        // Refresh listener for swipe-to-refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The callbacks run on the main thread after 2 s. Both this line and refreshData turn
            // the spinner off right after the seven calls are enqueued, before any response
            // arrives.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                refreshData();
                swipeRefreshLayout.setRefreshing(false);
            }, 2000); // 2 seconds delay
        });
        // Sorts out who handles a drag that starts on this row. On each move it compares the total
        // drift from the down point, and once horizontal drift exceeds vertical drift it asks the
        // parents not to intercept, so the refresh layout cannot start a pull. For example, down
        // at (100,200) then a move to (140,210) gives dx 40 > dy 10, so the drag is horizontal.
        recyclerviewMinggu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            // Once set during a gesture, this flag stays true until up or cancel. A later move
            // such as (145,260), with dx 45 < dy 60, still keeps the parents blocked.
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            // requestDisallowInterceptTouchEvent passes up through every ancestor
                            // ViewGroup, so the SwipeRefreshLayout is blocked even if it is not
                            // the direct parent.
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            // While the drag is mostly vertical, the parents may intercept again,
                            // so pulling down on a row still triggers refresh.
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            // This listener never intercepts, so RecyclerView never routes events here and the
            // body can stay empty.
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            // The listener holds no state that a child's disallow request would need to clear.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Starts with an empty list. The row shows nothing until loadMinggu's callback supplies
        // data.
        mingguAdapter = new MingguAdapter(requireContext(), new ArrayList<>(),user_id, userName,userEmail );
        recyclerviewMinggu.setAdapter(mingguAdapter);

        // Setup RecyclerView for Senin
        setupHorizontalRecyclerView(recyclerviewSenin, itemWidth);
        // The same gesture rule as the Minggu row. Each row gets its own listener instance, so one
        // row's down point and flag never affect another row.
        recyclerviewSenin.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // The Senin adapter starts empty and is filled by loadSenin.
        seninAdapter = new SeninAdapter(requireContext(), new ArrayList<>(),user_id, userName,userEmail );
        recyclerviewSenin.setAdapter(seninAdapter);

        // Setup RecyclerView for Selasa
        setupHorizontalRecyclerView(recyclerviewSelasa, itemWidth);
        // The Selasa listener follows the same horizontal-or-vertical rule as the Minggu row.
        recyclerviewSelasa.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Filled later by loadSelasa, which also logs when a "YA" item is found.
        selasaAdapter = new SelasaAdapter(requireContext(), new ArrayList<>(),user_id, userName,userEmail);
        recyclerviewSelasa.setAdapter(selasaAdapter);

        // Setup RecyclerView for Rabu
        setupHorizontalRecyclerView(recyclerviewRabu, itemWidth);
        // The Rabu listener follows the same rule, with its own per-gesture state.
        recyclerviewRabu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Filled later by loadRabu.
        rabuAdapter = new RabuAdapter(requireContext(), new ArrayList<>(), user_id, userName,userEmail);
        recyclerviewRabu.setAdapter(rabuAdapter);

        // Setup RecyclerView for Kamis
        setupHorizontalRecyclerView(recyclerviewKamis, itemWidth);
        // The Kamis listener follows the same rule, with its own per-gesture state.
        recyclerviewKamis.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Filled later by loadKamis.
        kamisAdapter = new KamisAdapter(requireContext(), new ArrayList<>(),user_id, userName,userEmail );
        recyclerviewKamis.setAdapter(kamisAdapter);

        // Setup RecyclerView for Jumat
        setupHorizontalRecyclerView(recyclerviewJumat, itemWidth);
        // The Jumat listener follows the same rule, with its own per-gesture state.
        recyclerviewJumat.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Filled later by loadJumat.
        jumatAdapter = new JumatAdapter(requireContext(), new ArrayList<>(),user_id, userName,userEmail );
        recyclerviewJumat.setAdapter(jumatAdapter);

        // Setup RecyclerView for Sabtu
        setupHorizontalRecyclerView(recyclerviewSabtu, itemWidth);
        // The Sabtu listener follows the same rule, with its own per-gesture state.
        recyclerviewSabtu.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            float initialX = 0f;
            float initialY = 0f;
            boolean isHorizontalSwipe = false;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = e.getX();
                        initialY = e.getY();
                        isHorizontalSwipe = false; // Reset horizontal swipe flag
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = Math.abs(e.getX() - initialX);
                        float deltaY = Math.abs(e.getY() - initialY);

                        // Detect if it's a horizontal swipe
                        if (deltaX > deltaY) {
                            isHorizontalSwipe = true; // Set flag for horizontal swipe
                        }

                        if (isHorizontalSwipe) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true); // Disable SwipeRefreshLayout
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false); // Allow vertical scroll
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isHorizontalSwipe = false; // Reset flag after swipe
                        break;
                }
                return false; // Allow further event handling
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // Filled later by loadSabtu. All seven adapters exist from this point, before any load is
        // enqueued.
        sabtuAdapter = new SabtuAdapter(requireContext(), new ArrayList<>(), user_id, userName,userEmail);
        recyclerviewSabtu.setAdapter(sabtuAdapter);


        // Start shimmer and loading data
        shimmerFrameLayout.startShimmer();

        // Load data in parallel
        loadMinggu();
        // Each call is enqueued without waiting, so responses can arrive in any order. The shimmer
        // stays on screen until the Minggu response or failure arrives, whatever the other days
        // return.
        loadSenin();
        loadSelasa();
        loadRabu();
        loadKamis();
        loadJumat();
        loadSabtu();

        // The views are fully wired here, but the rows stay in their layout-defined state until
        // the callbacks run.
        return view;
    }

    /**
     * Issues the seven requests again. On success an adapter's list is replaced. On an empty
     * response or a failure only the visibility and texts change, and the adapter keeps its
     * previous items behind the hidden list.
     */
    private void refreshData() {
        // Re-load data for each day
        loadMinggu();
        loadSenin();
        loadSelasa();
        loadRabu();
        loadKamis();
        loadJumat();
        loadSabtu();

        // Stop the refresh animation
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Sets up one day's row: a left-to-right horizontal layout, a fixed RecyclerView size, and a
     * decoration that forces each item's width.
     */
    private void setupHorizontalRecyclerView(RecyclerView recyclerView, int itemWidth) {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        // The row's own size does not depend on how many items the adapter holds, so list updates
        // skip a full re-measure of the RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Views being removed report NO_POSITION and are left alone.
                if (parent.getChildAdapterPosition(view) != RecyclerView.NO_POSITION) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = itemWidth;
                    view.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Called at the start of both Minggu callbacks, before any view is changed.
     */
    private void stopLottieAnimation() {
        // Menjadwalkan runnable kosong setelah 1,5 detik; animasi tidak dihentikan di sini
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
        }, 1500L);
    }

    /**
     * Public, unlike most of the other day loaders. Besides the Minggu row, its callbacks own the
     * shared shimmer and the lnjadwal container.
     */
    public void loadMinggu() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        // retrofit.create builds a new ApiService proxy on every load call.
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<MingguModel>> call = apiService.getMinggu();
        call.enqueue(new Callback<List<MingguModel>>() {
            @Override
            public void onResponse(Call<List<MingguModel>> call, Response<List<MingguModel>> response) {
                stopLottieAnimation();

                // Success needs a 2xx status, a non-null body and at least one item. An error
                // status, a null body or an empty list all take the empty branch.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<MingguModel> data = response.body();
                    // If the adapter were null, nothing in this branch would change, and the
                    // shimmer would keep running.
                    if (mingguAdapter != null) {
                        mingguAdapter.updateContentList(data);
                        // Hiding the shimmer here, in the empty branch and on failure means the
                        // placeholder goes away however the Minggu request ends.
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        recyclerviewMinggu.setVisibility(View.VISIBLE);
                        lnjadwal.setVisibility(View.VISIBLE);
                        Minggu_kosong.setVisibility(View.GONE);

                        // Each item overwrites the count, and the loop stops at the first "YA"
                        // item. For items A(5, "TIDAK"), B(7, "YA") and C(9, "TIDAK"), the count
                        // reads "7 Donghua" and the badge is shown. With no "YA" item, it reads "9
                        // Donghua" and the badge is hidden.
                        for (MingguModel jadwal : data) {
                            totalContentMinggu.setText(jadwal.getTotalContent() + " Donghua");
                            // Comparing from the literal side means a null statusHari is treated
                            // as "not YA" instead of throwing.
                            if ("YA".equals(jadwal.getStatusHari())) {
                                statusHariMinggu.setVisibility(View.VISIBLE);
                                break;
                            }
                            statusHariMinggu.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Data kosong ditemukan atau respons kosong
                    shimmerFrameLayout.stopShimmer();
                    // The empty case still reveals lnjadwal, so the other days' rows become
                    // visible even when Minggu has no data.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    recyclerviewMinggu.setVisibility(View.GONE);
                    Minggu_kosong.setVisibility(View.VISIBLE);
                    lnjadwal.setVisibility(View.VISIBLE);
                    statusHariMinggu.setVisibility(View.GONE);
                    // Resets the count so a refresh that finds no data does not leave an old total
                    // on screen.
                    totalContentMinggu.setText("0 Donghua");
                }
            }

            @Override
            public void onFailure(Call<List<MingguModel>> call, Throwable t) {
                // Retrofit calls this for network errors and failures converting the response.
                // Unlike the empty branch, it leaves totalContentMinggu and statusHariMinggu as
                // they were.
                stopLottieAnimation();
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                recyclerviewMinggu.setVisibility(View.GONE);
                Minggu_kosong.setVisibility(View.VISIBLE);
                lnjadwal.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Same flow as loadMinggu, but it never touches the shimmer or lnjadwal. The Senin row
     * therefore stays inside whatever lnjadwal visibility the Minggu callback set.
     */
    public void loadSenin() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<SeninModel>> call = apiService.getSenin();
        call.enqueue(new Callback<List<SeninModel>>() {
            @Override
            public void onResponse(Call<List<SeninModel>> call, Response<List<SeninModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<SeninModel> data = response.body();
                    // The null check only guards the adapter update. The list is still made
                    // visible below even if the adapter is missing.
                    if (seninAdapter != null) {
                        seninAdapter.updateContentList(data);
                    }
                    recyclerviewSenin.setVisibility(View.VISIBLE);
                    Senin_kosong.setVisibility(View.GONE);
                    // Same first-"YA" rule. For a single item with total 3 and status "TIDAK", the
                    // count reads "3 Donghua" and the badge is hidden.
                    for (SeninModel jadwal : data) {
                        totalContentSenin.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            statusHariSenin.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariSenin.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewSenin.setVisibility(View.GONE);
                    Senin_kosong.setVisibility(View.VISIBLE);
                    totalContentSenin.setText("0 Donghua");
                    statusHariSenin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SeninModel>> call, Throwable t) {
                // Failure shows the same state as an empty response: the list is hidden, the
                // message is shown, the count is zero and the badge is hidden.
                recyclerviewSenin.setVisibility(View.GONE);
                Senin_kosong.setVisibility(View.VISIBLE);
                totalContentSenin.setText("0 Donghua");
                statusHariSenin.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadSenin for the Selasa row.
     */
    private void loadSelasa() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<SelasaModel>> call = apiService.getSelasa();
        call.enqueue(new Callback<List<SelasaModel>>() {
            @Override
            public void onResponse(Call<List<SelasaModel>> call, Response<List<SelasaModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<SelasaModel> data = response.body();
                    if (selasaAdapter != null) {
                        selasaAdapter.updateContentList(data);
                    }
                    recyclerviewSelasa.setVisibility(View.VISIBLE);
                    Selasa_kosong.setVisibility(View.GONE);
                    for (SelasaModel jadwal : data) {
                        totalContentSelasa.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            // The log is written only in the "YA" case, so it always records the
                            // value "YA".
                            Log.d("Status Hari Selasa", jadwal.getStatusHari());
                            statusHariSelasa.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariSelasa.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewSelasa.setVisibility(View.GONE);
                    Selasa_kosong.setVisibility(View.VISIBLE);
                    totalContentSelasa.setText("0 Donghua");
                    statusHariSelasa.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SelasaModel>> call, Throwable t) {
                // Failure gives the same zero-count empty state as an unsuccessful or empty
                // response.
                recyclerviewSelasa.setVisibility(View.GONE);
                Selasa_kosong.setVisibility(View.VISIBLE);
                totalContentSelasa.setText("0 Donghua");
                statusHariSelasa.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadSenin for the Rabu row. Its callbacks touch only Rabu views and the Rabu
     * adapter.
     */
    private void loadRabu() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<RabuModel>> call = apiService.getRabu();
        call.enqueue(new Callback<List<RabuModel>>() {
            @Override
            public void onResponse(Call<List<RabuModel>> call, Response<List<RabuModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<RabuModel> data = response.body();
                    if (rabuAdapter != null) {
                        rabuAdapter.updateContentList(data);
                    }
                    recyclerviewRabu.setVisibility(View.VISIBLE);
                    Rabu_kosong.setVisibility(View.GONE);
                    // If the first item is "YA", the loop stops right away and the count is that
                    // item's total. For example, items (4,"YA") and (6,"TIDAK") give "4 Donghua"
                    // with the badge shown.
                    for (RabuModel jadwal : data) {
                        totalContentRabu.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            statusHariRabu.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariRabu.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewRabu.setVisibility(View.GONE);
                    Rabu_kosong.setVisibility(View.VISIBLE);
                    totalContentRabu.setText("0 Donghua");
                    statusHariRabu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<RabuModel>> call, Throwable t) {
                // Failure gives the same zero-count empty state as an empty response.
                recyclerviewRabu.setVisibility(View.GONE);
                Rabu_kosong.setVisibility(View.VISIBLE);
                totalContentRabu.setText("0 Donghua");
                statusHariRabu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadSenin for the Kamis row.
     */
    private void loadKamis() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<KamisModel>> call = apiService.getKamis();
        call.enqueue(new Callback<List<KamisModel>>() {
            @Override
            public void onResponse(Call<List<KamisModel>> call, Response<List<KamisModel>> response) {
                // An HTTP error such as 404 still reaches onResponse but fails isSuccessful, so it
                // shows the empty message, not the failure path.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<KamisModel> data = response.body();
                    if (kamisAdapter != null) {
                        kamisAdapter.updateContentList(data);
                    }
                    recyclerviewKamis.setVisibility(View.VISIBLE);
                    Kamis_kosong.setVisibility(View.GONE);
                    // The count shown is from the last item examined, not a sum across items.
                    for (KamisModel jadwal : data) {
                        totalContentKamis.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            statusHariKamis.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariKamis.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewKamis.setVisibility(View.GONE);
                    Kamis_kosong.setVisibility(View.VISIBLE);
                    totalContentKamis.setText("0 Donghua");
                    statusHariKamis.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<KamisModel>> call, Throwable t) {
                // Failure gives the same zero-count empty state as an empty response.
                recyclerviewKamis.setVisibility(View.GONE);
                Kamis_kosong.setVisibility(View.VISIBLE);
                totalContentKamis.setText("0 Donghua");
                statusHariKamis.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadSenin for the Jumat row.
     */
    private void loadJumat() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<JumatModel>> call = apiService.getJumat();
        call.enqueue(new Callback<List<JumatModel>>() {
            @Override
            public void onResponse(Call<List<JumatModel>> call, Response<List<JumatModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<JumatModel> data = response.body();
                    if (jumatAdapter != null) {
                        jumatAdapter.updateContentList(data);
                    }
                    recyclerviewJumat.setVisibility(View.VISIBLE);
                    Jumat_kosong.setVisibility(View.GONE);
                    // The badge is set on every pass, so its final state comes from the first "YA"
                    // item, or from the last item when there is none.
                    for (JumatModel jadwal : data) {
                        totalContentJumat.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            statusHariJumat.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariJumat.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewJumat.setVisibility(View.GONE);
                    Jumat_kosong.setVisibility(View.VISIBLE);
                    totalContentJumat.setText("0 Donghua");
                    statusHariJumat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<JumatModel>> call, Throwable t) {
                // Failure gives the same zero-count empty state as an empty response.
                recyclerviewJumat.setVisibility(View.GONE);
                Jumat_kosong.setVisibility(View.VISIBLE);
                totalContentJumat.setText("0 Donghua");
                statusHariJumat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as loadSenin for the Sabtu row. It is the last of the seven enqueued calls, but
     * its response can arrive before the others.
     */
    private void loadSabtu() {
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        ApiService apiService = retrofit.create(ApiService.class);

        Call<List<SabtuModel>> call = apiService.getSabtu();
        call.enqueue(new Callback<List<SabtuModel>>() {
            @Override
            public void onResponse(Call<List<SabtuModel>> call, Response<List<SabtuModel>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<SabtuModel> data = response.body();
                    if (sabtuAdapter != null) {
                        sabtuAdapter.updateContentList(data);
                    }
                    recyclerviewSabtu.setVisibility(View.VISIBLE);
                    Sabtu_kosong.setVisibility(View.GONE);
                    // The same first-"YA" rule as the other days. A one-item list with status "YA"
                    // shows that item's total and the badge.
                    for (SabtuModel jadwal : data) {
                        totalContentSabtu.setText(jadwal.getTotalContent() + " Donghua");
                        if ("YA".equals(jadwal.getStatusHari())) {
                            statusHariSabtu.setVisibility(View.VISIBLE);
                            break;
                        }
                        statusHariSabtu.setVisibility(View.GONE);
                    }
                } else {
                    recyclerviewSabtu.setVisibility(View.GONE);
                    Sabtu_kosong.setVisibility(View.VISIBLE);
                    totalContentSabtu.setText("0 Donghua");
                    statusHariSabtu.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<SabtuModel>> call, Throwable t) {
                // Failure gives the same zero-count empty state as an empty response.
                recyclerviewSabtu.setVisibility(View.GONE);
                Sabtu_kosong.setVisibility(View.VISIBLE);
                totalContentSabtu.setText("0 Donghua");
                statusHariSabtu.setVisibility(View.GONE);
            }
        });
    }
}

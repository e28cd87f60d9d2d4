/*
 * Shows the signed-in user's subscribed content in a three-column grid, filled from the
 * getSubscribedData endpoint. onCreateView binds the views, reads the user id from SessionManager,
 * builds the adapter over subscribeList and starts the first load. loadSubscribedData runs the
 * request asynchronously. Its callback replaces the contents of subscribeList, notifies the
 * adapter and shows idBelumSubscribe whenever no items arrive. onResume requests the list again
 * and closes the host activity when SecurityBlockerUtil reports a block.
 */
package com.app.donghubap.user.subscribed.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.SessionManager;
import com.app.donghubap.user.subscribed.adapter.SubscribeDataAdapter;
import com.app.donghubap.user.subscribed.model.FavoriteResponse;
import com.app.donghubap.user.subscribed.model.SubscribeDataModel;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.app.donghubap.util.SecurityBlockerUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribedFragment extends Fragment {

    private RecyclerView recyclerView;
    private SubscribeDataAdapter adapter;
    /**
     * Passed to the adapter's constructor. The callbacks only clear and refill this same instance
     * and never reassign it.
     */
    private List<SubscribeDataModel> subscribeList = new ArrayList<>();

    private TextView idBelumSubscribe;

    private SessionManager sessionManager;
    private String user_id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribed, container, false);

        // Pads the root by the system bar insets on the left, top and right but not the bottom. It
        // consumes the insets, so child views receive no further insets.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
            return WindowInsetsCompat.CONSUMED;
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        idBelumSubscribe = view.findViewById(R.id.idBelumSubscribe);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        // The user id is read before the adapter is built because SubscribeDataAdapter takes it as
        // a constructor argument.
        sessionManager = new SessionManager(requireContext());
        user_id = sessionManager.getUserUid();

        adapter = new SubscribeDataAdapter(getContext(), subscribeList, user_id);
        recyclerView.setAdapter(adapter);

        loadSubscribedData(user_id);

        return view;
    }


    private void loadSubscribedData(String user_id) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);

        Call<FavoriteResponse> call = apiService.getSubscribedData(user_id);
        call.enqueue(new Callback<FavoriteResponse>() {
            @Override
            public void onResponse(Call<FavoriteResponse> call, Response<FavoriteResponse> response) {
                // An HTTP error status or an empty body is handled like an empty list: the grid is
                // cleared and the empty text is shown.
                if (response.isSuccessful() && response.body() != null) {
                    List<SubscribeDataModel> data = response.body().getData();
                    if (data != null && !data.isEmpty()) {
                        // Clearing before addAll makes a reload replace the list. With four items
                        // shown and five returned, the grid ends with five, not nine.
                        subscribeList.clear();
                        subscribeList.addAll(data);
                        adapter.notifyDataSetChanged();

                        // Sembunyikan teks "Belum ada data"
                        idBelumSubscribe.setVisibility(View.GONE);
                    } else {
                        subscribeList.clear();
                        adapter.notifyDataSetChanged();

                        // Tampilkan teks "Belum ada data"
                        idBelumSubscribe.setVisibility(View.VISIBLE);
                    }
                } else {
                    subscribeList.clear();
                    adapter.notifyDataSetChanged();

                    // Tampilkan teks "Belum ada data"
                    idBelumSubscribe.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FavoriteResponse> call, Throwable t) {
                Log.e("Error", "Failed to load data", t);
                // Clears any items from an earlier load so they do not stay visible beside the
                // empty text after a network or parsing failure.
                subscribeList.clear();
                adapter.notifyDataSetChanged();

                // Tampilkan teks "Belum ada data" jika terjadi error
                idBelumSubscribe.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Requests the list again each time the fragment resumes, using the user id read in
        // onCreateView.
        loadSubscribedData(user_id);
        if (SecurityBlockerUtil.isBlocked(requireContext())) {
            requireActivity().finish();
        }
    }
}

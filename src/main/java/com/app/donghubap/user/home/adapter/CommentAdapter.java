/*
 * Binds server-loaded comments for one content item into a RecyclerView. Each row shows the
 * author, a relative time, a level derived from subscription type and points, and its nested
 * replies. Replies are sent from an inline box or from a bottom sheet, and the delete option
 * appears only after a server lookup of the viewer's subscription type. Paging state (currentPage,
 * isLoading, isLastPage) is shared: loadComments appends pages and advances the counter, while
 * reloadComments resets it and hands the refresh to the player activity. A successful send or
 * delete always ends in reloadComments.
 */
package com.app.donghubap.user.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.User;
import com.app.donghubap.user.home.activity.VideoPlayerActivityNew;
import com.app.donghubap.user.home.model.AddCommentRequest;
import com.app.donghubap.user.home.model.ApiResponse;
import com.app.donghubap.user.home.model.Comment;
import com.app.donghubap.user.home.model.CommentResponse;
import com.app.donghubap.user.home.model.DeleteCommentRequest;
import com.app.donghubap.user.home.model.DeleteCommentResponse;
import com.app.donghubap.util.ApiService;
import com.app.donghubap.util.RetrofitInstance;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private final int PAGE_SIZE = 5;
    private Context context;
    /**
     * Held by reference, not copied: the constructor sorts this list in place, and loadComments
     * clears and appends to it, so the caller's list changes with the adapter.
     */
    private List<Comment> commentList;
    /**
     * Id of the viewing user. It is sent as the author of replies and as the deleter, and it is
     * compared with each comment's owner id to decide whether delete is offered.
     */
    private String user_id;
    /**
     * A value of -1 makes loadComments return at once without a request.
     */
    private int contentId;
    /**
     * Starts at 1. Page 1 asks for 5 comments and later pages ask for 10. It advances only when a
     * full page arrives, and reloadComments or setCurrentPage resets it.
     */
    private int currentPage = 1;
    /**
     * May be null. When set, it is told to refresh after each successful page load, and it
     * performs the reload that reloadComments requests.
     */
    private VideoPlayerActivityNew videoPlayerActivityNew;
    /**
     * Guards against overlapping page requests. It is set before the call is queued and cleared in
     * both callbacks.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back short or empty, and stays set until reloadComments or
     * setIsLastPage clears it. While set, loadComments does nothing.
     */
    private boolean isLastPage = false;

    public interface OnCommentActionListener {
        void onCommentDeletedAndReload();
    }

    private OnCommentActionListener commentActionListener;

    public void setOnCommentActionListener(OnCommentActionListener listener) {
        this.commentActionListener = listener;
    }

    private String userSubscriptionType;

    /**
     * The sort compares createdAt as strings. For the zero-padded "yyyy-MM-dd HH:mm:ss" form that
     * getTimeAgo parses, string order matches time order. Every comment therefore needs a non-null
     * createdAt.
     */
    public CommentAdapter(Context context, List<Comment> commentList, String user_id, int contentId,
                          VideoPlayerActivityNew videoPlayerActivityNew, String userSubscriptionType) {
        this.context = context;
        this.commentList = commentList;
        this.user_id = user_id;
        this.contentId = contentId;
        this.videoPlayerActivityNew = videoPlayerActivityNew;
        this.userSubscriptionType = userSubscriptionType;

        // Sort comments so newest comes first
        Collections.sort(commentList, (c1, c2) -> c2.getCreatedAt().compareTo(c1.getCreatedAt()));
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_parent, parent, false);
        return new CommentViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Comment comment = commentList.get(position);

        if (comment != null) {
            holder.userName.setText(comment.getUserName());
            holder.commentText.setText(comment.getComment());
            holder.timestamp.setText(getTimeAgo(comment.getCreatedAt()));

            // Holders are recycled, so the menu state is reset on every bind. Without this reset,
            // a delete button revealed for one comment would reappear on whichever comment reuses
            // the row.
            holder.dotMenu.setVisibility(View.VISIBLE);
            holder.popupMenuLayout.setVisibility(View.GONE);
            holder.deleteComment.setVisibility(View.GONE);

            // Whether delete is offered is not decided here: each tap asks the server for the
            // viewer's type, see checkUserTypeAndShowMenu.
            holder.dotMenu.setOnClickListener(v -> {
                if (user_id != null && comment.getUserId() != null) {
                    checkUserTypeAndShowMenu(user_id, comment.getUserId(), holder);
                } else {
                    Log.e("DotMenu", "user_id atau comment.getUserId() null");
                }
            });


            holder.deleteComment.setOnClickListener(v -> {
                String commentOwnerId = comment.getUserId(); // id dari komentar
                String deleterId = user_id; // id user yg login
                Log.d("DeleteComment", "Menghapus commentId=" + comment.getId() + ", commentOwnerId=" + commentOwnerId + ", deleterId=" + deleterId);
                // comment.getId() must be a numeric string, otherwise parseInt throws inside the
                // click handler.
                deleteComment(Integer.parseInt(comment.getId()), commentOwnerId, deleterId, position);
            });
        }

        // Always show level (with poin chip if not OWNER/ADMIN)
        String levelName = getLevelName(comment.getSubscriptionType(), comment.getLevel());
        int levelColor = getLevelColor(levelName);
        holder.tvLevel.setText(String.format("Lvl. %s", levelName));
        holder.tvLevel.setTextColor(levelColor);

        // Tampilkan poin hanya untuk user biasa
        String subscriptionType = comment.getSubscriptionType();
        // This check trims and ignores case, but getLevelName matches exactly. For example, type
        // "admin" hides the points chip here, yet its level name is still computed from points.
        if (subscriptionType != null) {
            String trimmedType = subscriptionType.trim();
            if (trimmedType.equalsIgnoreCase("OWNER") || trimmedType.equalsIgnoreCase("ADMIN")) {
                // Tidak tampilkan poin untuk OWNER/ADMIN
                holder.tvProgressVideoPoin.setVisibility(View.GONE);
            } else {
                // Tampilkan poin untuk user biasa
                holder.tvProgressVideoPoin.setVisibility(View.VISIBLE);
                // For example, a level of 20000 shows "#20000".
                holder.tvProgressVideoPoin.setText(String.format("#%d", comment.getLevel()));
            }
        } else {
            // Default: tampilkan poin jika tipe tidak diketahui
            holder.tvProgressVideoPoin.setVisibility(View.VISIBLE);
            holder.tvProgressVideoPoin.setText(String.format("#%d", comment.getLevel()));
        }

        // The placeholder shows while Glide loads. A null or empty URL skips Glide and sets the
        // default icon directly.
        if (comment.getUserFoto() != null && !comment.getUserFoto().isEmpty()) {
            Glide.with(context)
                    .load(comment.getUserFoto())
                    .placeholder(R.drawable.ic_account)
                    .circleCrop()
                    .into(holder.profileImage);
        } else {
            holder.profileImage.setImageResource(R.drawable.ic_account);
        }

        // Reset semua anim komentar ke GONE dulu
        holder.animComment.setVisibility(View.GONE);
        // All four variants are hidden before one is chosen, so a recycled row does not keep the
        // variant of its previous comment.
        holder.animCommentAdmin.setVisibility(View.GONE);
        holder.animCommentOwner.setVisibility(View.GONE);
        holder.animCommentBasic.setVisibility(View.GONE);

        // Semua komentar ditampilkan dengan tampilan VIP
        boolean isVip = "PREMIUM".equals(comment.getSubscriptionType()) || true;

        if (isVip) {
            holder.animComment.setVisibility(View.VISIBLE);
            holder.idBorderVipComment.setVisibility(View.VISIBLE);
        } else if ("ADMIN".equals(comment.getSubscriptionType())) {
            holder.animCommentAdmin.setVisibility(View.VISIBLE);
            holder.idBorderVipComment.setVisibility(View.VISIBLE);
        } else if ("OWNER".equals(comment.getSubscriptionType())) {
            holder.animCommentOwner.setVisibility(View.VISIBLE);
            holder.idBorderVipComment.setVisibility(View.VISIBLE);
        } else {
            holder.animCommentBasic.setVisibility(View.VISIBLE);
            holder.idBorderVipComment.setVisibility(View.GONE);
        }

        // **Update jumlah replies**
        if (comment.getReplies() != null && !comment.getReplies().isEmpty()) {
            // For example, three replies show "3 Replies".
            holder.replyCount.setText(comment.getReplies().size() + " Replies");
        } else {
            holder.replyCount.setText("Replies");
        }

        // **Update RecyclerView untuk replies utama**
        if (comment.getReplies() != null && !comment.getReplies().isEmpty()) {
            // A new ReplyAdapter is built on each bind and given this adapter. Setting a null
            // adapter on the empty branch clears replies left from the recycled row.
            ReplyAdapter replyAdapter = new ReplyAdapter(context, comment.getReplies(), user_id, contentId, this, videoPlayerActivityNew);
            holder.replyRecyclerView.setAdapter(replyAdapter);
        } else holder.replyRecyclerView.setAdapter(null);

        // **Saat klik "Replies" tetap update jumlahnya**
        holder.replyCount.setOnClickListener(v -> {
            // This listener reads getReplies() without a null check, so a tap on a comment with
            // null replies throws. The listener set on the same view just below replaces it, so
            // it does not run.
            holder.replyCount.setText(comment.getReplies().size() + " Replies");
        });

        holder.replyCount.setOnClickListener(v -> {
            // Inisialisasi BottomSheet
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            // The activity's content view is passed only for layout parameters and is not
            // attached. context must be an Activity, otherwise the cast throws.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.bottom_sheet_reply, ((Activity) context)
                            .findViewById(android.R.id.content), false);
            bottomSheetDialog.setContentView(view);

            EditText editTextReply = view.findViewById(R.id.editTextReply);
            ImageView idSendReply = view.findViewById(R.id.idSendReply);
            TextView nameUser = view.findViewById(R.id.idName1);
            TextView idComment1 = view.findViewById(R.id.idComment1);
            // A fresh sheet and view are built on each tap, so none of these views carry state
            // from an earlier opening.
            TextView idLasTime1 = view.findViewById(R.id.idLasTime1);
            ImageView imageProfil1 = view.findViewById(R.id.imageProfil1);
            ImageView idBorderVipComment1 = view.findViewById(R.id.idBorderVipComment1);
            RecyclerView recyclerViewReplies1 = view.findViewById(R.id.recyclerViewReplies1);
            TextView tvLevel = view.findViewById(R.id.tvLevel);
            TextView tvProgressVideoPoin = view.findViewById(R.id.tvProgressVideoPoin);
            RelativeLayout animComment = view.findViewById(R.id.animComment);
            RelativeLayout animCommentAdmin = view.findViewById(R.id.animCommentAdmin);
            RelativeLayout animCommentOwner = view.findViewById(R.id.animCommentOwner);
            RelativeLayout animCommentBasic = view.findViewById(R.id.animCommentBasic);

            // Set Data ke TopBox
            idComment1.setText(comment.getComment());
            idLasTime1.setText(getTimeAgo(comment.getCreatedAt()));
            nameUser.setText(comment.getUserName());

            // Tampilkan poin hanya untuk user biasa
            if (subscriptionType != null) {
                // subscriptionType is captured from the bind, so the sheet applies the same
                // points-chip rule as the row.
                String trimmedType = subscriptionType.trim();
                if (trimmedType.equalsIgnoreCase("OWNER") || trimmedType.equalsIgnoreCase("ADMIN")) {
                    // Tidak tampilkan poin untuk OWNER/ADMIN
                    tvProgressVideoPoin.setVisibility(View.GONE);
                } else {
                    // Tampilkan poin untuk user biasa
                    tvProgressVideoPoin.setVisibility(View.VISIBLE);
                    tvProgressVideoPoin.setText(String.format("#%d", comment.getLevel()));
                }
            } else {
                // Default: tampilkan poin jika tipe tidak diketahui
                tvProgressVideoPoin.setVisibility(View.VISIBLE);
                tvProgressVideoPoin.setText(String.format("#%d", comment.getLevel()));
            }

            // Set level dan warna
            tvLevel.setText(String.format("Lvl. %s", levelName));
            // levelName and levelColor are reused from the bind rather than recomputed.
            tvLevel.setTextColor(levelColor);

            // Load foto profil di BottomSheet dengan circleCrop
            if (comment.getUserFoto() != null && !comment.getUserFoto().isEmpty()) {
                Glide.with(context)
                        .load(comment.getUserFoto())
                        .placeholder(R.drawable.ic_account)
                        .circleCrop()
                        .into(imageProfil1);
            } else {
                imageProfil1.setImageResource(R.drawable.ic_account);
            }

            // Reset semua anim komentar ke GONE dulu
            animComment.setVisibility(View.GONE);
            animCommentAdmin.setVisibility(View.GONE);
            animCommentOwner.setVisibility(View.GONE);
            animCommentBasic.setVisibility(View.GONE);

            // Matching here trims and ignores case. A null type shows the basic variant and leaves
            // the sheet's border at its layout default.
            String authorType = subscriptionType;
            if (authorType != null) {
                authorType = authorType.trim();
                animComment.setVisibility(View.GONE);
                animCommentAdmin.setVisibility(View.GONE);
                animCommentOwner.setVisibility(View.GONE);
                animCommentBasic.setVisibility(View.GONE);
                idBorderVipComment1.setVisibility(View.GONE); // Default

                // Semua komentar ditampilkan dengan tampilan VIP
                boolean isVipSheet = authorType.equalsIgnoreCase("PREMIUM") || true;
                if (isVipSheet) {
                    animComment.setVisibility(View.VISIBLE);
                    idBorderVipComment1.setVisibility(View.VISIBLE);
                } else if (authorType.equalsIgnoreCase("ADMIN")) {
                    animCommentAdmin.setVisibility(View.VISIBLE);
                    idBorderVipComment1.setVisibility(View.VISIBLE);
                } else if (authorType.equalsIgnoreCase("OWNER")) {
                    animCommentOwner.setVisibility(View.VISIBLE);
                    idBorderVipComment1.setVisibility(View.VISIBLE);
                } else {
                    animCommentBasic.setVisibility(View.VISIBLE);
                }
            } else {
                animCommentBasic.setVisibility(View.VISIBLE);
            }

            // Initialize RecyclerView Replies
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // With a reversed layout stacked from the end, item 0 is drawn lowest, nearest the
            // input box, and the list fills upward.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerViewReplies1.setLayoutManager(layoutManager);

            // With no replies, no adapter is set. The sheet is new on each tap, so no stale
            // replies can show.
            if (comment.getReplies() != null && !comment.getReplies().isEmpty()) {
                ReplyAdapter replyAdapter = new ReplyAdapter(context, comment.getReplies(), user_id, contentId, this, videoPlayerActivityNew);
                recyclerViewReplies1.setAdapter(replyAdapter);
            }

            // Klik tombol send dalam BottomSheet
            idSendReply.setOnClickListener(v1 -> {
                // Trimming makes whitespace-only input count as empty.
                String replyText = editTextReply.getText().toString().trim();

                if (!replyText.isEmpty()) {
                    // Send, clear and dismiss happen at once; sendReply reloads from page 1 on
                    // success, so no other load runs beside that reload.
                    sendReply(String.valueOf(contentId), user_id, replyText, Integer.valueOf(comment.getId()));
                    // These two steps run right after the request is queued, not after the server
                    // answers, so a failed send still clears the text and closes the sheet.
                    editTextReply.setText(""); // Clear EditText setelah pengiriman
                    bottomSheetDialog.dismiss(); // Tutup BottomSheet setelah kirim
                } else {
                    Toast.makeText(context, "Komentar tidak boleh kosong!", Toast.LENGTH_SHORT).show();
                }
            });

            bottomSheetDialog.show();
        });

        // Sends an inline reply the same way as the sheet. The reply box hides at once, before the
        // server answers.
        holder.imageSendChild.setOnClickListener(v -> {
            String replyText = holder.editTextCommentChild.getText().toString().trim();

            if (!replyText.isEmpty()) {
                sendReply(String.valueOf(contentId), user_id, replyText, Integer.valueOf(comment.getId()));
                holder.editTextCommentChild.setText("");
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, "Komentar tidak boleh kosong!", Toast.LENGTH_SHORT).show();
            }
        });

        holder.idCancle.setOnClickListener(v -> {
            // Cancel only hides the box. Any typed text stays in the field for the next time it
            // opens.
            holder.replyLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Posts a reply with parentCommentId as its parent. The response is read as a raw body and
     * parsed by hand as JSON with "success" and "message". The server's message is shown whether
     * or not it succeeded, and only success triggers reloadComments.
     */
    private void sendReply(String contentId, String userId, String replyText, Integer parentCommentId) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        AddCommentRequest request = new AddCommentRequest(contentId, userId, replyText, parentCommentId);

        Call<ResponseBody> call = apiService.addComment(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        // string() consumes the response stream, so the body can be read only
                        // once.
                        String responseBody = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseBody);
                        boolean success = jsonObject.getBoolean("success");
                        // A missing "success" or "message" key throws a JSONException. The catch
                        // below turns it into a generic toast, and no reload happens.
                        String message = jsonObject.getString("message");

                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                        if (success) {
                            reloadComments();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Gagal memproses respons", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached for a non-2xx status or an empty body.
                    Toast.makeText(context, "Gagal mengirim komentar", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                Toast.makeText(context, "Gagal terhubung ke server", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Example: the first call requests page 1 with limit 5. If 5 arrive, currentPage becomes 2.
     * The next call uses limit 10, and if 7 arrive, isLastPage is set and currentPage stays 2.
     */
    public void loadComments() {
        if (contentId == -1 || isLoading || isLastPage) return;
        // Set before the request is queued, so a second call while this one is in flight returns
        // early.
        isLoading = true;
        // The first page asks for 5 comments and later pages ask for 10, so currentPage = 2 starts
        // after the first 5 rows only if the server starts page p (p >= 2) at row 5 + (p - 2) * 10.
        // The PAGE_SIZE field is not read here.
        int limit = (currentPage == 1) ? 5 : 10; // Page 1 = 5 komentar, lanjutnya 10
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<CommentResponse> call = apiService.getComments(contentId, currentPage, limit);

        call.enqueue(new Callback<CommentResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommentResponse> call, @NonNull Response<CommentResponse> response) {
                // Cleared before the status check, so a non-2xx reply also releases the guard.
                // Such a reply changes neither the list nor isLastPage, so the next call retries
                // the same page.
                isLoading = false;
                if (response.isSuccessful() && response.body() != null) {
                    List<Comment> newComments = response.body().getComments();

                    // currentPage still names the requested page unless reloadComments or
                    // setCurrentPage ran while the request was in flight.
                    if (currentPage == 1) {
                        // Reset isi lama jika refresh dari awal
                        commentList.clear();
                        // The clear is announced before the range insert, so the insert below
                        // starts at position 0 against an empty list.
                        notifyDataSetChanged();
                    }

                    if (newComments != null && !newComments.isEmpty()) {
                        // Read after any clear, so on page 1 this is 0, and on later pages it is
                        // the count of rows already shown.
                        int startPos = commentList.size();
                        commentList.addAll(newComments);
                        notifyItemRangeInserted(startPos, newComments.size());

                        // A short page marks the end. A page of exactly limit advances the counter
                        // even if nothing remains, and the next call then gets an empty list and
                        // sets isLastPage there.
                        if (newComments.size() < limit) {
                            isLastPage = true; // Sudah habis data, berhenti lanjut scroll bawah
                        } else {
                            currentPage++;
                        }
                    } else {
                        isLastPage = true; // Tidak ada data lagi
                    }

                    // Update jumlah komentar di videoPlayerActivityNew
                    if (videoPlayerActivityNew != null) {
                        // Runs after every successful response, including an empty page.
                        videoPlayerActivityNew.refreshComments();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommentResponse> call, @NonNull Throwable t) {
                // currentPage and isLastPage are left as they were, so a later call asks for the
                // same page again.
                isLoading = false;
                Log.e("CommentAdapter", "Failed to load comments: " + t.getMessage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Looks up every view once per inflated row from item_parent and keeps the references for all
     * later binds.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView userName, commentText, timestamp, replyCount, tvLevel, tvProgressVideoPoin;
        ImageView profileImage, idBorderVipComment;
        RelativeLayout animComment, animCommentAdmin, animCommentOwner, animCommentBasic;
        RecyclerView replyRecyclerView;
        LinearLayout replyLayout;
        EditText editTextCommentChild;
        ImageView imageSendChild, idCancle, dotMenu;
        LinearLayout popupMenuLayout;
        TextView deleteComment;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.idName);
            commentText = itemView.findViewById(R.id.idComment);
            timestamp = itemView.findViewById(R.id.idLasTime);
            profileImage = itemView.findViewById(R.id.imageProfil);
            replyRecyclerView = itemView.findViewById(R.id.recyclerViewReplies);
            replyCount = itemView.findViewById(R.id.idReplyCount);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvProgressVideoPoin = itemView.findViewById(R.id.tvProgressVideoPoin);
            animComment = itemView.findViewById(R.id.animComment);
            replyLayout = itemView.findViewById(R.id.linearLayout18);
            editTextCommentChild = itemView.findViewById(R.id.editTextCommentChild);
            imageSendChild = itemView.findViewById(R.id.imageSendChild);
            idCancle = itemView.findViewById(R.id.idCancle);
            idBorderVipComment = itemView.findViewById(R.id.idBorderVipComment);
            animCommentAdmin = itemView.findViewById(R.id.animCommentAdmin);
            animCommentOwner = itemView.findViewById(R.id.animCommentOwner);
            animCommentBasic = itemView.findViewById(R.id.animCommentBasic);
            dotMenu = itemView.findViewById(R.id.dotMenu);
            popupMenuLayout = itemView.findViewById(R.id.popupMenuLayout);
            deleteComment = itemView.findViewById(R.id.deleteComment);

            // The layout manager is set once per holder, and only the adapter is swapped on each
            // bind.
            replyRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    /**
     * "OWNER" and "ADMIN" must match exactly and override points. Otherwise each tier's bound is
     * exclusive: 4999 gives "Dou Zhi Qi", 5000 gives "Dou Zhe", and 900000 or more gives "Dou Di".
     * Negative points fall into the first tier. OWNER therefore shares its name, and so its color,
     * with 900000+ points, and ADMIN shares its name with 800000 to 899999.
     */
    public String getLevelName(String subscriptionType, int points) {
        // Jika tipe langganan OWNER atau ADMIN
        if ("OWNER".equals(subscriptionType)) {
            return "Dou Di";
        }
        if ("ADMIN".equals(subscriptionType)) {
            return "Dou Sheng";
        }

        // Level berdasarkan poin untuk tipe langganan lain
        if (points < 5000) {
            return "Dou Zhi Qi";
        }
        if (points < 15000) {
            return "Dou Zhe";
        }
        if (points < 35000) {
            return "Dou Shi";
        }
        if (points < 70000) {
            return "Da Dou Shi";
        }
        if (points < 120000) {
            return "Dou Ling";
        }
        if (points < 200000) {
            return "Dou Wang";
        }
        if (points < 320000) {
            return "Dou Huang";
        }
        if (points < 480000) {
            return "Dou Zong";
        }
        if (points < 650000) {
            return "Dou Zun";
        }
        if (points < 800000) {
            return "Ban Sheng";
        }
        if (points < 900000) {
            return "Dou Sheng";
        }
        return "Dou Di";
    }

    // Fungsi untuk mendapatkan warna berdasarkan level
    private int getLevelColor(String levelName) {
        // getLevelName never returns null and each name it returns has a case here, so default is
        // reached only by other strings.
        switch (levelName) {
            case "Dou Zhi Qi":
                return ContextCompat.getColor(context, R.color.level1);
            case "Dou Zhe":
                return ContextCompat.getColor(context, R.color.level2);
            case "Dou Shi":
                return ContextCompat.getColor(context, R.color.level3);
            case "Da Dou Shi":
                return ContextCompat.getColor(context, R.color.level4);
            case "Dou Ling":
                return ContextCompat.getColor(context, R.color.level5);
            case "Dou Wang":
                return ContextCompat.getColor(context, R.color.level6);
            case "Dou Huang":
                return ContextCompat.getColor(context, R.color.level7);
            case "Dou Zong":
                return ContextCompat.getColor(context, R.color.level8);
            case "Dou Zun":
                return ContextCompat.getColor(context, R.color.level9);
            case "Ban Sheng":
                return ContextCompat.getColor(context, R.color.level10);
            case "Dou Sheng":
                return ContextCompat.getColor(context, R.color.level11);
            case "Dou Di":
                return ContextCompat.getColor(context, R.color.level12);
            default:
                return ContextCompat.getColor(context, R.color.defaultColor); // Warna default
        }
    }

    private String getTimeAgo(String datetime) {
        try {
            // No locale or time zone is given, so the string is read in the device's default zone.
            // A null or unparsable value goes to the catch and yields "Baru saja".
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date commentDate = sdf.parse(datetime);
            // A timestamp ahead of the device clock gives a negative difference, which falls into
            // the seconds branch as a negative count.
            long diffInMillis = System.currentTimeMillis() - commentDate.getTime();

            long seconds = TimeUnit.MILLISECONDS.toSeconds(diffInMillis);
            long minutes = TimeUnit.MILLISECONDS.toMinutes(diffInMillis);
            long hours = TimeUnit.MILLISECONDS.toHours(diffInMillis);
            long days = TimeUnit.MILLISECONDS.toDays(diffInMillis);
            // Both are integer divisions. For example, 360 days gives 51 weeks and "51 minggu
            // lalu", while 400 days gives 57 weeks, so the years branch applies with 400 / 365 =
            // 1, "1 tahun lalu".
            long weeks = days / 7;
            long years = days / 365;

            // The branches cascade on whole units. For example, 90 minutes is 5400 seconds and 90
            // minutes, but 1 hour, so it shows "1 jam lalu".
            if (seconds < 60) {
                return seconds + "s";
            } else if (minutes < 60) {
                return minutes + " menit lalu";
            } else if (hours < 24) {
                return hours + " jam lalu";
            } else if (days < 7) {
                return days + " hari lalu";
            } else if (weeks < 52) {
                return weeks + " minggu lalu";
            } else {
                return years + " tahun lalu";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Baru saja";
        }
    }

    /**
     * Lets the host reset paging. It does not touch isLoading, so a request already in flight
     * still blocks loadComments.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public void setIsLastPage(boolean isLast) {
        this.isLastPage = isLast;
    }

    /**
     * Sends the comment id, its owner and the deleter. The server decides whether the delete is
     * allowed, and its message is shown on refusal. On success the whole list is reloaded rather
     * than the row being removed.
     */
    private void deleteComment(int commentId, String commentOwnerId, String deleterId, int position) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        DeleteCommentRequest request = new DeleteCommentRequest(commentId, commentOwnerId, deleterId);
        Call<DeleteCommentResponse> call = apiService.deleteComment(request);
        call.enqueue(new Callback<DeleteCommentResponse>() {
            @Override
            public void onResponse(Call<DeleteCommentResponse> call, Response<DeleteCommentResponse> response) {
                Log.d("DeleteComment", "onResponse: code = " + response.code());
                if (response.isSuccessful() && response.body() != null) {
                    DeleteCommentResponse body = response.body();
                    Log.d("DeleteComment", "response success = " + body.isSuccess());
                    Log.d("DeleteComment", "response message = " + body.getMessage());
                    if (body.isSuccess()) {
                        Toast.makeText(context, "Komentar berhasil dihapus", Toast.LENGTH_SHORT).show();
                        Log.d("DeleteComment", "Memanggil reloadComments setelah delete");
                        reloadComments();
                    } else {
                        Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.w("DeleteComment", "Gagal hapus komentar: " + body.getMessage());
                    }
                } else {
                    Toast.makeText(context, "Gagal menghapus komentar", Toast.LENGTH_SHORT).show();
                    Log.e("DeleteComment", "Response gagal atau null");
                }
            }

            @Override
            public void onFailure(Call<DeleteCommentResponse> call, Throwable t) {
                Toast.makeText(context, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("DeleteComment", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Resets all three paging fields, isLoading included, so the next load is not blocked by an
     * unfinished request. The fetch itself is delegated to the activity's loadCommentsPlayer(true)
     * and is not done here. If the activity is null, the fields are reset but nothing is fetched.
     */
    public void reloadComments() {
        Log.d("CommentAdapter", "reloadComments dipanggil, reset currentPage dan loadCommentsPlayer");
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        if (videoPlayerActivityNew != null) {
            videoPlayerActivityNew.loadCommentsPlayer(true);
        } else {
            Log.e("CommentAdapter", "videoPlayerActivityNew is null! Tidak bisa memanggil loadCommentsPlayer");
        }
    }

    /**
     * Runs on every dot-menu tap. It fetches the viewer's record and shows delete when the
     * viewer's type is OWNER or ADMIN or the viewer owns the comment. The result is written into
     * the holder that was tapped.
     */
    private void checkUserTypeAndShowMenu(String userId, String commentOwnerId, CommentViewHolder holder) {
        ApiService apiService = RetrofitInstance.getRetrofitInstance().create(ApiService.class);
        Call<ApiResponse> call = apiService.getUserData(userId);
        Log.d("DotMenu", "Memanggil server untuk cek subscriptionType userId: " + userId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResponse apiResponse = response.body();
                    // A status other than "success" leaves the menu as it is and logs nothing.
                    if ("success".equalsIgnoreCase(apiResponse.getStatus())) {
                        User user = apiResponse.getData();
                        // getData() must be non-null when status is "success". A null type counts
                        // as "BASIC", and the type is trimmed and upper-cased before matching.
                        String type = (user.getSubscriptionType() != null) ? user.getSubscriptionType().trim().toUpperCase() : "BASIC";
                        Log.d("DotMenu", "Tipe user dari server: " + type + " | commentOwnerId: " + commentOwnerId);
                        // Ownership is an exact string comparison of the two ids.
                        if (type.equals("OWNER") || type.equals("ADMIN") || userId.equals(commentOwnerId)) {
                            holder.popupMenuLayout.setVisibility(View.VISIBLE);
                            holder.deleteComment.setVisibility(View.VISIBLE);
                            Log.d("DotMenu", "Tampilkan tombol delete");
                        } else {
                            // Only the popup is hidden. deleteComment keeps the GONE state that
                            // bind gave it.
                            holder.popupMenuLayout.setVisibility(View.GONE);
                            Log.d("DotMenu", "Sembunyikan tombol delete");
                        }
                    }
                } else {
                    Log.e("DotMenu", "Gagal mendapatkan subscriptionType dari server");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                Log.e("DotMenu", "Gagal konek ke server: " + t.getMessage());
            }
        });
    }
}

/*
 * Renders one comment row as a single text: the author name, then for replies a two-character
 * marker and the replied-to name, then a colon and the trimmed comment. Foreground spans give the
 * name segments and the colon the comment_name colour, at offsets computed from the string
 * lengths.
 */
package com.selronex.man.social.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.social.CommentEntry;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter<T extends CommentEntry> extends BaseEmdQuickAdapter<T, BaseViewHolder> {

    public CommentAdapter(@Nullable List<T> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, T item) {
        StringBuilder contentSb = new StringBuilder();
        int color = helper.itemView.getContext().getResources().getColor(R.color.comment_name);

        contentSb.append(item.getName());
        // A reply is any entry with a non-empty reply name. Reply rows also get the social_comment
        // background, and other rows clear it because recycled holders may still carry it.
        boolean isReply = !TextUtils.isEmpty(item.getReplyName());
        if (isReply) {
            contentSb.append("回复").append(item.getReplyName());
            helper.setBackgroundRes(R.id.tv_content, R.drawable.social_comment);
        } else {
            helper.getView(R.id.tv_content).setBackground(null);
        }
        contentSb.append(":").append(item.getComment().trim());
        SpannableString spannableString = new SpannableString(contentSb.toString());
        // Span offsets are character indexes into the built text. For example, name "Al", reply
        // "Bo" and comment "hi" give "Al回复Bo:hi", with spans at 0–2 and 4–7. Without a reply,
        // "Al:hi" is coloured at 0–2 and at 2–3.
        int start = item.getName().length();
        spannableString.setSpan(new ForegroundColorSpan(color), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isReply) {
            // the reply name follows the two-character "回复"; the colon after it is coloured too
            int replyStart = start + 2;
            int replyEnd = replyStart + item.getReplyName().length() + 1;
            spannableString.setSpan(new ForegroundColorSpan(color), replyStart, replyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tv_content, spannableString);
    }
}

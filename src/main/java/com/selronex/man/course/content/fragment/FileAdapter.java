/*
 * Binds each CourseFileEntity to an item_course_file row. It picks the row icon from the extension
 * at the end of the material URL and then sets the material title as the row text.
 */
package com.selronex.man.course.content.fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selronex.man.R;
import com.selronex.man.base.BaseEmdQuickAdapter;
import com.selronex.man.course.content.bean.CourseFileEntity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FileAdapter extends BaseEmdQuickAdapter<CourseFileEntity, BaseViewHolder> {

    public FileAdapter(@Nullable List<CourseFileEntity> data) {
        super(R.layout.item_course_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CourseFileEntity item) {
        // The dot is escaped because split takes a regex. For "a/b.Pdf" the last piece is "Pdf". A
        // URL with no dot leaves one piece, the whole URL, which falls into the final else branch.
        String[] split = item.getMaterialUrl().split("\\.");
        // split drops trailing empty pieces, so a URL made only of dots gives zero pieces and the
        // icon is left untouched.
        if (split.length > 0) {
            String extension = split[split.length - 1];
            // The comparisons ignore case, so "DOCX" gets the same icon as "docx".
            if ("doc".equalsIgnoreCase(extension) || "docx".equalsIgnoreCase(extension)) {
                helper.setImageResource(R.id.iv_img,R.mipmap.policy_file_icon_word);
            } else if ("pdf".equalsIgnoreCase(extension)) {
                helper.setImageResource(R.id.iv_img, R.mipmap.policy_file_icon_word_pdf);
            } else {
                // A recycled row drops the icon of the file it showed before (the layout's icon).
                helper.setImageResource(R.id.iv_img, R.mipmap.policy_file_icon_word);
            }
        }
        helper.setText(R.id.tv_title, item.getMaterialTitle());
    }
}

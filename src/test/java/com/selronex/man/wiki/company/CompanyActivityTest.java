/*
 * Opens company screens by id against the in-process backend and checks the loaded details, lists
 * and actions. Following a company and marking a comment useful must change the server marks and
 * the count shown. The recruit button must open a jobs sheet. A visitor's mark and an unknown id
 * must each be answered with a toast. openCompany returns only after comment rows are laid out, so
 * every test reads a screen whose data has arrived.
 */
package com.selronex.man.wiki.company;

import static com.selronex.man.Backend.await;
import static com.selronex.man.wiki.entry.EntryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.selronex.man.Backend;
import com.selronex.man.R;
import com.selronex.man.Screens;
import com.selronex.man.utils.IntentUtils;
import com.selronex.man.wiki.company.dialog.CompanyBottomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    /**
     * The shared backend, read directly to compare marks before and after each tap.
     */
    private final BackendServer server = Backend.server();

    /** Company 1 (康乐养老: 2 products, 1 manager, comments 41 and 42, 2 jobs), loaded. */
    private static CompanyActivity openCompany(String id) {
        CompanyActivity company = Screens.open(IntentUtils.createCompanyIntent(RuntimeEnvironment.getApplication(), id));
        RecyclerView comments = company.findViewById(R.id.rc_comment);
        // A laid-out comment row is the sign that the screen is ready; the detail fields are read
        // afterwards without waits of their own.
        await(() -> comments.getAdapter() != null && comments.getChildCount() > 0);
        return company;
    }

    private static RecyclerView list(CompanyActivity company, int id) {
        return company.findViewById(id);
    }

    @Test
    public void companyPageShowsDetails() {
        CompanyActivity company = openCompany("1");
        View root = company.getWindow().getDecorView();
        assertEquals("康乐养老", text(root, R.id.tv_company));
        assertEquals("连锁养老机构，提供机构与居家养老服务", text(root, R.id.tv_industry_info));
        assertEquals("www.kangle.example", text(root, R.id.tv_website));
        assertEquals("上海市徐汇区示例路1号", text(root, R.id.tv_address));
        assertEquals("康乐养老服务有限公司", text(root, R.id.tv_company_name));
        assertEquals("2012-05-01", text(root, R.id.tv_company_time));
        assertEquals("1000万元", text(root, R.id.tv_company_capital));
        assertEquals("周明", text(root, R.id.tv_company_person));
        assertEquals("在招职位（2）", text(root, R.id.bt_recruit));
        assertEquals("全部评论（2）", text(root, R.id.tv_comment));
        assertEquals(3, list(company, R.id.rc_welfare).getAdapter().getItemCount());
        assertEquals(2, list(company, R.id.rc_products).getAdapter().getItemCount());
        assertEquals(1, list(company, R.id.rc_manager).getAdapter().getItemCount());
        assertEquals("培训很系统，同事都很友善。", text(list(company, R.id.rc_comment).getChildAt(0), R.id.tv_content));
    }

    @Test
    public void followCompanyAndMarkCommentUseful() {
        long uid = Backend.login("13800000003").getUserId();
        CompanyActivity company = openCompany("1");
        // The prior state is read first, so the test passes whether or not this user already
        // follows company 1, and only a change is awaited.
        boolean followed = server.marked("company", uid, "1");
        company.findViewById(R.id.like).performClick();
        await(() -> server.marked("company", uid, "1") != followed);
        View comment = list(company, R.id.rc_comment).getChildAt(0);
        boolean useful = server.marked("likeComment", uid, "41");
        // For example, a label of 有用 5 parses to 5; a comment that was not yet marked must then
        // show 6, and one already marked must show 4.
        int count = Integer.parseInt(text(comment, R.id.tv_number).replace("有用 ", ""));
        comment.findViewById(R.id.rl_like).performClick();
        await(() -> server.marked("likeComment", uid, "41") != useful);
        // The row is fetched again on each check, since the refreshed list may have bound a new
        // view.
        await(() -> text(list(company, R.id.rc_comment).getChildAt(0), R.id.tv_number)
                .equals("有用 " + (useful ? count - 1 : count + 1)));
    }

    @Test
    public void recruitButtonOpensJobsSheet() {
        CompanyActivity company = openCompany("1");
        company.findViewById(R.id.bt_recruit).performClick();
        // The sheet is a dialog fragment added under the tag Company, so it is found by that tag
        // once the fragment manager has added it.
        Backend.await(() -> company.getSupportFragmentManager().findFragmentByTag("Company") != null);
        CompanyBottomDialog sheet = (CompanyBottomDialog) company.getSupportFragmentManager().findFragmentByTag("Company");
        // Two laid-out job rows match the two jobs of company 1, and only after that are the count
        // label and the first row read.
        await(() -> sheet.getView() != null && ((RecyclerView) sheet.getView().findViewById(R.id.rc_list)).getChildCount() == 2);
        assertEquals("/2", text(sheet.getView(), R.id.tv_number));
        RecyclerView jobs = sheet.getView().findViewById(R.id.rc_list);
        assertEquals("护理员", text(jobs.getChildAt(0), R.id.tv_position));
        assertEquals("5k-8k", text(jobs.getChildAt(0), R.id.tv_number));
    }

    @Test
    public void company_visitorMarkFails_unknownCompanyShowsMessage() {
        CompanyActivity company = openCompany("1");
        String before = text(list(company, R.id.rc_comment).getChildAt(0), R.id.tv_number);
        // As a visitor, the useful mark is refused by the server and the count label must stay as
        // it was.
        list(company, R.id.rc_comment).getChildAt(0).findViewById(R.id.rl_like).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, text(list(company, R.id.rc_comment).getChildAt(0), R.id.tv_number));
        CompanyActivity unknown = Screens.open(IntentUtils.createCompanyIntent(RuntimeEnvironment.getApplication(), "999"));
        // For an id the backend lacks, its message comes back as a toast and the company name
        // field stays empty.
        await(() -> "公司不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(unknown.getWindow().getDecorView(), R.id.tv_company).isEmpty());
    }
}

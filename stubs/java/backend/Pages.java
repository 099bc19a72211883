// Stand-in for the app's backend server (part): the web pages the app opens by URL (chain transaction page, lesson class page, quiz page).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class Pages {

    private Pages() {
    }

    /** Reads #/transaction/transactionDetail?pkHash=... and shows the chain record fetched from others/chain/record.do. */
    static final String CHAIN = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>交易详情</title>\n"
            + "<style>body{font-family:sans-serif;margin:16px;color:#333}h1{font-size:20px}dt{color:#888;margin-top:10px}"
            + "dd{margin:4px 0 0;word-break:break-all}</style></head>\n"
            + "<body><h1>交易详情</h1><div id=\"out\">加载中…</div>\n<script>\n"
            + "var TYPES={1:'个人档案',2:'学习记录',3:'结业证书',4:'讲师课程',5:'课程'};\n"
            + "function show(){\n"
            + "  var out=document.getElementById('out');\n"
            + "  var m=/[?&]pkHash=([^&]+)/.exec(location.hash||location.search);\n"
            + "  if(!m){out.textContent='缺少交易哈希';return;}\n"
            + "  fetch('/api/v03/others/chain/record.do?pkHash='+m[1]).then(function(r){return r.json();}).then(function(j){\n"
            + "    if(j.code!==200){out.textContent=j.msg;return;}\n"
            + "    var d=j.data,dl=document.createElement('dl');\n"
            + "    [['交易哈希',d.pkHash],['区块高度',d.blockHeight],['类型',TYPES[d.infoType]||d.infoType],['标题',d.title],\n"
            + "     ['上链时间',new Date(d.createTime).toLocaleString()],['内容',JSON.stringify(d.detail)]].forEach(function(x){\n"
            + "      var dt=document.createElement('dt'),dd=document.createElement('dd');\n"
            + "      dt.textContent=x[0];dd.textContent=x[1];dl.appendChild(dt);dl.appendChild(dd);});\n"
            + "    out.innerHTML='';out.appendChild(dl);\n"
            + "  }).catch(function(e){out.textContent='加载失败：'+e;});\n"
            + "}\n"
            + "window.addEventListener('hashchange',show);show();\n"
            + "</script></body></html>\n";

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;margin:16px\"><h1>" + esc(title) + "</h1>"
                + body + "</body></html>\n";
    }

    /** A lesson's class page (LessonEntity.classUrl). */
    static String lesson(Store s, String id) {
        JSONObject l = id == null ? null : s.find("lessons", "id", id);
        if (l == null) {
            return null;
        }
        JSONObject c = s.find("courses", "courseId", l.get("courseId"));
        return page(l.getString("lessonTitle"), "<p>课程：" + esc(c == null ? "" : c.get("courseTitle")) + "</p><p>"
                + (l.getIntValue("lessonType") == 1 ? "直播" : "录播") + " · "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(l.getLongValue("lessonTime"))) + " · "
                + l.getIntValue("pv") + "次观看</p>");
    }

    /** The quiz page (TestBean.url, opened with ?userId&token&status&nickName). */
    static String quiz(Map<String, String> q) {
        String nick = q.get("nickName") == null ? "" : q.get("nickName");
        return page("知识问答", "<p>" + esc(nick) + "，" + ("2".equals(q.get("status")) ? "欢迎参加知识问答！" : "欢迎回来，继续答题吧！") + "</p>");
    }
}

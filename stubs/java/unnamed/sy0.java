// Stand-in for the push client's request message.
package unnamed;

import java.util.Map;

public class sy0 {
    public String appId;
    public String action;
    public String h;
    public Map<String, String> extra;

    public void b(String appId) {
        this.appId = appId;
    }

    public void c(String action) {
        this.action = action;
    }

    public void a(String id) {
        this.h = id;
    }

    public void a(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> a() {
        return extra;
    }
}

// Stand-in for QRCodeView's scan result: the decoded text.
package unnamed;

public class QRResult {
    public final String content;

    public QRResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content == null ? "" : content;
    }
}

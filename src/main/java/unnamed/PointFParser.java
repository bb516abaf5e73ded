package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class PointFParser implements bn<PointF> {
  public static final PointFParser INSTANCE = new PointFParser();

  @Override public PointF a(en reader, float scale) throws IOException {
    en.b token = reader.peek();
    if (token == en.b.BEGIN_ARRAY) {
      return hm.d(reader, scale);
    } else if (token == en.b.BEGIN_OBJECT) {
      return hm.d(reader, scale);
    } else if (token == en.b.NUMBER) {
      PointF point = new PointF(
          (float) reader.h() * scale, (float) reader.h() * scale);
      while (reader.f()) {
        reader.m();
      }
      return point;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}

package android.support.v4.view.a;

import java.util.List;

interface r {
  List a();
}

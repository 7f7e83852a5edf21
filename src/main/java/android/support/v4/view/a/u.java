/*
 * Supplies a list on demand, which t returns for every text search.
 */
package android.support.v4.view.a;

import java.util.List;

interface u {
  List a();
}

// Stand-in for the LitePal library (org.litepal), which no registry here serves: only the members
// this project calls, over Android's SQLite.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        return LitePal.insert(this) != -1;
    }
}

/* Stand-in for the skeleton library (not served here), under the names this app calls: a skeleton on show. */
package com.ethanhua.skeleton;

public interface c_2 {
    /** Hides the skeleton and puts the view back. */
    void a();
}

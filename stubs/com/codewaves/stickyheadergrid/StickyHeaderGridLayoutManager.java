/*
 * Stand-in for the sticky-header grid library's layout manager (no registry here serves it). The
 * app only declares fields of this type and never creates one.
 */
package com.codewaves.stickyheadergrid;

public class StickyHeaderGridLayoutManager {
}

package com.example.administrator.bstapp.library.manager;

/**
 * Where a RefreshRecyclerView loads more: BOTTOM, at the end of the list.
 */
public enum RecyclerMode {
    BOTTOM
}

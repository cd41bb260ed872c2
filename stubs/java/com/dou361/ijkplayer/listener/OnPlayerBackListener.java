// Stand-in for the ijkplayer wrapper library (com.dou361.ijkplayer), not served by any registry:
// called when the player's back control is used.
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {

    void onPlayerBack();
}

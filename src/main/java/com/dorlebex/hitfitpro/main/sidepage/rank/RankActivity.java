package com.dorlebex.hitfitpro.main.sidepage.rank;

import com.dorlebex.igetfit.R;

/**
 * Step ranking: the friends' leaderboard of today's steps, under the ranking title. The list
 * fragment reloads through its host, so this is the friends screen itself.
 */
public class RankActivity extends FriendActivity {

    @Override
    int getTitleRes() {
        return R.string.rank_stepRanking;
    }
}

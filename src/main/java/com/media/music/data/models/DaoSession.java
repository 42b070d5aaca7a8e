/*
 * Builds and holds the greenDAO data access objects for seven entity types over one database. The
 * constructor copies each DaoConfig from the given map and gives the copy an identity scope of the
 * requested type. It then builds the DAO on that copy with this session and registers the DAO
 * under its entity class, so the base session's generic calls reach it. clear empties all seven
 * identity scopes, and the getters hand out DAOs that last as long as the session.
 */
package com.media.music.data.models;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the DaoConfig from DaoMaster and its own
 * identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig playlistDaoConfig;
    private final DaoConfig joinSongWithPlayListDaoConfig;
    private final DaoConfig playedPositionDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig audioBookDaoConfig;
    private final DaoConfig songDaoConfig;

    private final PlaylistDao playlistDao;
    private final JoinSongWithPlayListDao joinSongWithPlayListDao;
    private final PlayedPositionDao playedPositionDao;
    private final FolderDao folderDao;
    private final HistoryDao historyDao;
    private final AudioBookDao audioBookDao;
    private final SongDao songDao;

    /**
     * daoConfigMap must hold an entry for each of the seven DAO classes; for a missing one, get
     * returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope off the config in the map, so sessions made
        // from the same map do not share cached entities.
        playlistDaoConfig = daoConfigMap.get(PlaylistDao.class).clone();
        playlistDaoConfig.initIdentityScope(type);

        joinSongWithPlayListDaoConfig = daoConfigMap.get(JoinSongWithPlayListDao.class).clone();
        joinSongWithPlayListDaoConfig.initIdentityScope(type);

        playedPositionDaoConfig = daoConfigMap.get(PlayedPositionDao.class).clone();
        playedPositionDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        audioBookDaoConfig = daoConfigMap.get(AudioBookDao.class).clone();
        audioBookDaoConfig.initIdentityScope(type);

        songDaoConfig = daoConfigMap.get(SongDao.class).clone();
        songDaoConfig.initIdentityScope(type);

        // The configs are set up before the DAOs because each DAO is built on its config; passing
        // this lets DAOs such as FolderDao attach entities to the session.
        playlistDao = new PlaylistDao(playlistDaoConfig, this);
        joinSongWithPlayListDao = new JoinSongWithPlayListDao(joinSongWithPlayListDaoConfig, this);
        playedPositionDao = new PlayedPositionDao(playedPositionDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        audioBookDao = new AudioBookDao(audioBookDaoConfig, this);
        songDao = new SongDao(songDaoConfig, this);

        // Registering keys each DAO by its entity class for the base session's generic insert,
        // load, update and delete methods.
        registerDao(Playlist.class, playlistDao);
        registerDao(JoinSongWithPlayList.class, joinSongWithPlayListDao);
        registerDao(PlayedPosition.class, playedPositionDao);
        registerDao(Folder.class, folderDao);
        registerDao(History.class, historyDao);
        registerDao(AudioBook.class, audioBookDao);
        registerDao(Song.class, songDao);
    }

    /** Empties every DAO's identity scope, so later loads read fresh entities. */
    public void clear() {
        playlistDaoConfig.clearIdentityScope();
        joinSongWithPlayListDaoConfig.clearIdentityScope();
        playedPositionDaoConfig.clearIdentityScope();
        folderDaoConfig.clearIdentityScope();
        historyDaoConfig.clearIdentityScope();
        audioBookDaoConfig.clearIdentityScope();
        songDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the same instance on every call.
     */
    public PlaylistDao getPlaylistDao() {
        return playlistDao;
    }

    public JoinSongWithPlayListDao getJoinSongWithPlayListDao() {
        return joinSongWithPlayListDao;
    }

    public PlayedPositionDao getPlayedPositionDao() {
        return playedPositionDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public AudioBookDao getAudioBookDao() {
        return audioBookDao;
    }

    public SongDao getSongDao() {
        return songDao;
    }

}

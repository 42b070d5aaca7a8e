/*
 * Reads and writes the music library through a greenDAO DaoSession: songs, user playlists and the
 * join rows linking songs to them, folders, play history, saved playback positions and audio-book
 * records. Songs are usually matched to their stored row by file path (the data field). Several
 * readers check the file on disk and drop or clean up entries whose file is gone. Many writes post
 * a BusEvent on the default EventBus (PLAYLIST_CHANGED, PLAYLIST_LIST_CHANGED, SONG_LIST_CHANGED,
 * FOLDER_LIST_CHANGED) so other parts of the app can refresh. Song listings share the time field,
 * reset from preferences on every call, as a minimum-duration filter.
 */
package com.media.music.data.local.dao;

import android.content.Context;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.AudioBookDao;
import com.media.music.data.models.DaoSession;
import com.media.music.data.models.Folder;
import com.media.music.data.models.FolderDao;
import com.media.music.data.models.History;
import com.media.music.data.models.HistoryDao;
import com.media.music.data.models.JoinSongWithPlayList;
import com.media.music.data.models.JoinSongWithPlayListDao;
import com.media.music.data.models.PlayedPosition;
import com.media.music.data.models.PlayedPositionDao;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.PlaylistDao;
import com.media.music.data.models.Song;
import com.media.music.data.models.SongDao;
import com.media.music.data.models.sorts.PlaylistSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.storage.FileOperations;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class GreenDAOHelper {
	/**
	 * Minimum Duration a song must have to appear in filtered listings. Each listing method
	 * overwrites it from preferences before querying, so its value reflects only the latest such
	 * call; 0 lets every song through.
	 */
	long time = 0;
	private DaoSession mDaoSession;
	private Context mContext;

	/**
	 * The context supplies localized strings and app preferences. The session may be null, and
	 * then methods fall back to empty lists, null or fixed booleans.
	 */
	public GreenDAOHelper(Context context, DaoSession daoSession) {
		mContext = context;
		mDaoSession = daoSession;
	}

	/*------------------Favorite Playlist------------------------------*/
	public Playlist getFavoritesPlaylist() {
		// Returns the one playlist flagged Favorite. unique() gives null when none exists and
		// throws when more than one matches; that throw is caught and also yields null.
		if (mDaoSession != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			QueryBuilder<Playlist> qr;
			try {
				qr = sDao.queryBuilder();
				qr.where(PlaylistDao.Properties.Favorite.eq(true));
				return qr.build().unique();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Creates the favorite playlist. Its name is the favorite title with the current time in
	 * millis appended, so an exact-name lookup on the bare title never finds it; getPlaylistByName
	 * covers that with a separate fallback.
	 */
	public void saveFavoritesPlaylist() {
		if (mDaoSession != null) {
			PlaylistDao regDao = mDaoSession.getPlaylistDao();
			Playlist playlist = new Playlist();
			playlist.setFavorite(true);
			playlist.setPlaylistName(mContext.getString(R.string.tab_favorite_title)
					+ System.currentTimeMillis());
			regDao.save(playlist);
			EventBus.getDefault().post(new BusEvent(MusicEvent.PLAYLIST_LIST_CHANGED));
		}
	}

	/*------------------Playlist----------------------------------------*/

	public void savePlayList(Playlist playlist) {
		// greenDAO save inserts when the entity has no key and updates otherwise, so this handles
		// both new and edited playlists.
		if (mDaoSession != null && playlist != null) {
			mDaoSession.getPlaylistDao().save(playlist);
			EventBus.getDefault().post(new BusEvent(MusicEvent.PLAYLIST_LIST_CHANGED));
		}
	}

	/**
	 * The event carries the playlist id in its timestamp field so listeners can tell which
	 * playlist changed. The return value is true in every case, including a null session or
	 * playlist.
	 */
	public boolean updatePlayList(Playlist playlist) {
		if (mDaoSession != null && playlist != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			sDao.update(playlist);
			BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
			busEvent.setTimestamp(playlist.getId());
			EventBus.getDefault().post(busEvent);
		}
		return true;
	}

	/**
	 * Exact title match on the song table. With no session it answers true, so callers treat the
	 * name as taken.
	 */
	public boolean isExistSongName(String name) {
		if (mDaoSession != null) {
			QueryBuilder<Song> qrSong = mDaoSession.getSongDao().queryBuilder();
			qrSong.limit(1);
			qrSong.where(SongDao.Properties.Title.eq((Object) name));
			Song mSong = qrSong.build().unique();
			return mSong != null ? true : false;
		}
		return true;
	}

	/**
	 * Delegates to the id overload and returns true whether or not anything was deleted.
	 */
	public boolean deletePlayList(Playlist playlist) {
		if (mDaoSession != null && playlist != null) {
			deletePlayList(playlist.getId());
		}
		return true;
	}

	/**
	 * Removes the playlist row first, then every join row pointing at it, so no song stays linked
	 * to a deleted playlist. Up to two events result: a list change, and a playlist change if
	 * links existed.
	 */
	public void deletePlayList(long playlistId) {
		if (mDaoSession != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			sDao.deleteByKey(playlistId);
			EventBus.getDefault().post(new BusEvent(MusicEvent.PLAYLIST_LIST_CHANGED));
			deleteJoinPlayListByPlaylistId(playlistId);
		}
	}

	/**
	 * Collects every song whose ArtistName equals the argument exactly and hands them to
	 * deleteSongs, which deletes the files from disk as well as the rows. Returns true whatever
	 * happened.
	 */
	public boolean deleteArtist(String nameArtist) {
		if (mDaoSession != null) {
			QueryBuilder<Song> qrSong = mDaoSession.getSongDao().queryBuilder();
			qrSong.where(SongDao.Properties.ArtistName.eq((Object) nameArtist));
			List<Song> listSong = qrSong.build().list();
			if (listSong != null && !listSong.isEmpty()) {
				deleteSongs(listSong);
			}
		}
		return true;
	}

	/**
	 * Same as deleteArtist but keyed on AlbumName, so files on disk are deleted too.
	 */
	public boolean deleteAlbum(String nameAlbum) {
		if (mDaoSession != null) {
			QueryBuilder<Song> qrSong = mDaoSession.getSongDao().queryBuilder();
			qrSong.where(SongDao.Properties.AlbumName.eq((Object) nameAlbum));
			List<Song> listSong = qrSong.build().list();
			if (listSong != null && !listSong.isEmpty()) {
				deleteSongs(listSong);
			}
		}
		return true;
	}

	public List<Song> getSongListOfPlaylist(Long playlistId, SongSort sort, boolean isAsc) {
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			// A null sort skips ordering entirely; a non-null sort is mapped to a song column
			// below.
			boolean noSort = sort == null;
			// Get list JoinSongPlayList with Playlist Id
			boolean isAscLc = isAsc;
			Property sorder = null;
			if (sort == SongSort.NAME) {
				sorder = SongDao.Properties.Title;
			} else if (sort == SongSort.ALBUM) {
				sorder = SongDao.Properties.AlbumName;
			} else if (sort == SongSort.ARTIST) {
				sorder = SongDao.Properties.ArtistName;
			} else if (sort == SongSort.DURATION) {
				sorder = SongDao.Properties.Duration;
			} else if (sort == SongSort.DATE_MODIFIED) {
				sorder = SongDao.Properties.DateModified;
			} else if (sort == SongSort.DATE_ADDED) {
				sorder = SongDao.Properties.DateAdded;
			} else if (sort == SongSort.SIZE) {
				sorder = SongDao.Properties.Size;
			}

			QueryBuilder<Song> qrSong = sSongDao.queryBuilder();
			// For string columns greenDAO then orders with Android's LOCALIZED collation instead
			// of byte order.
			qrSong.preferLocalizedStringOrder();
			// Inner join on the link table: only songs with a join row whose PlaylistId equals the
			// argument are returned, once per join row.
			qrSong.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId).where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
			if (!noSort) {
				if (isAscLc) {
					qrSong.orderAsc(sorder);
				} else {
					qrSong.orderDesc(sorder);
				}
			}
			List<Song> listSong = qrSong.build().list();
			// Songs whose file no longer exists are dropped from the result; the iterator's remove
			// keeps the walk valid while the list shrinks.
			ListIterator<Song> iterator = listSong.listIterator();
			while (iterator.hasNext()) {
				Song s = iterator.next();
				File f = new File(s.data);
				if (!f.exists()) {
					iterator.remove();
					// Removes the missing song's links to every playlist, not only this one; the
					// song row itself stays in the table.
					deleteJoinPlayListBySongId(s.getId());
				}
			}
			return listSong;
		}
		return new ArrayList<>();
	}

	/**
	 * Returns one song of the playlist with no ordering, so which one depends on database order;
	 * null if the playlist has no songs.
	 */
	public Song getASongListOfPlaylist(Long playlistId) {
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			QueryBuilder<Song> qrSong = sSongDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			qrSong.limit(1);
			qrSong.join(JoinSongWithPlayList.class, JoinSongWithPlayListDao.Properties.SongId).where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(playlistId));
			return qrSong.build().unique();
		}
		return null;
	}

	public List<Playlist> getPlaylistList(PlaylistSort order, boolean isAsc, boolean isIncludeFavorite) {
		if (mDaoSession != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			// Unlike the song listings, a null or unmapped order leaves playlists in database
			// order.
			boolean noSort = order == null;
			Property sOrder = null;
			if (!noSort) {
				if (order == PlaylistSort.NAME) {
					sOrder = PlaylistDao.Properties.PlaylistName;
				} else if (order == PlaylistSort.DATE_ADDED) {
					sOrder = PlaylistDao.Properties.Created;
				} else if (order == PlaylistSort.DATE_MODIFIED) {
					sOrder = PlaylistDao.Properties.Modified;
				}
			}
			QueryBuilder<Playlist> qr = sDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			// The favorite playlist is kept out of the query and, when requested, added separately
			// at the head of the list.
			qr.where(PlaylistDao.Properties.Favorite.notEq(true));
			if (!noSort) {
				if (isAsc) {
					qr.orderAsc(sOrder);
				} else {
					qr.orderDesc(sOrder);
				}
			}
			List<Playlist> result = qr.build().list();
			if (result == null) {
				result = new ArrayList<>();
			}
			// Creates the favorite playlist on first use, then re-reads it to get its assigned id.
			if (isIncludeFavorite) {
				Playlist favorite = getFavoritesPlaylist();
				if (favorite == null) {
					// Create playlist
					saveFavoritesPlaylist();
					favorite = getFavoritesPlaylist();
				}
				// Each add(0, …) pushes earlier entries down, so the final head is: recently added
				// (id -3), recently played (-1), most played (-2), favorite, then the queried
				// playlists. E.g. with two user playlists P and Q the result has six entries in
				// that order. The three negative-id entries are built here and never saved.
				result.add(0, favorite);
				result.add(0, new Playlist((long) -2, mContext.getString(R.string.s_most_played), false, 0l, 0l));
				result.add(0, new Playlist((long) -1, mContext.getString(R.string.s_recently_played), false, 0l, 0l));
				result.add(0, new Playlist((long) -3, mContext.getString(R.string.s_recently_added), false, 0l, 0l));
			}
			return result;
		}
		return new ArrayList<>();
	}

	/**
	 * Loads by primary key; null when no row has that id.
	 */
	public Playlist getPlaylist(long playlistId) {
		if (mDaoSession != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			return sDao.load(playlistId);
		}
		return null;
	}

	/**
	 * Exact name lookup. If nothing matches, or the query throws because names repeat, it checks
	 * whether the name equals the localized favorite title and then returns the favorite playlist,
	 * whose stored name carries a time suffix.
	 */
	public Playlist getPlaylistByName(String namePlaylist) {
		if (mDaoSession != null) {
			PlaylistDao sDao = mDaoSession.getPlaylistDao();
			QueryBuilder<Playlist> qr;
			try {
				qr = sDao.queryBuilder();
				qr.where(PlaylistDao.Properties.PlaylistName.eq((Object) namePlaylist));
				Playlist plist = qr.build().unique();
				if (plist != null) {
					return plist;
				}
			} catch (Exception e) {

			}
			if (LocaleHelper.getLocalizedContext(mContext).getString(R.string.tab_favorite_title).equals(namePlaylist)) {
				return getFavoritesPlaylist();
			}
		}
		return null;
	}

/*------------------Song----------------------------------------*/

	public List<Song> getSongList() {
		// Refresh the shared duration threshold from preferences; with hiding off every duration
		// passes. E.g. threshold 30: a song with Duration 20 is left out, one with 30 stays.
		if(AppPreferences.isHideSong(mContext)){
			time = AppPreferences.getDurationHideSong(mContext);
		} else {
			time = 0;
		}
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			QueryBuilder<Song> qrSong = sSongDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			// Only songs that are not excluded and whose IsAudioBook is exactly 0.
			qrSong.where(SongDao.Properties.Exclude.eq(false), SongDao.Properties.IsAudioBook.eq(0),
					SongDao.Properties.Duration.ge(time));
			qrSong.orderAsc(SongDao.Properties.Title);
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	public List<Song> getSongList(SongSort order, boolean isAsc) {
		if(AppPreferences.isHideSong(mContext)){
			time = AppPreferences.getDurationHideSong(mContext);
		} else {
			time = 0;
		}
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			// A null order falls back to NAME, so ordering is applied on every call of this
			// overload.
			if (order == null) {
				order = SongSort.NAME;
			}
			Property sOrder = null;
			if (order == SongSort.NAME) {
				sOrder = SongDao.Properties.Title;
			} else if (order == SongSort.ALBUM) {
				sOrder = SongDao.Properties.AlbumName;
			} else if (order == SongSort.ARTIST) {
				sOrder = SongDao.Properties.ArtistName;
			} else if (order == SongSort.DURATION) {
				sOrder = SongDao.Properties.Duration;
			} else if (order == SongSort.DATE_MODIFIED) {
				sOrder = SongDao.Properties.DateModified;
			} else if (order == SongSort.DATE_ADDED) {
				sOrder = SongDao.Properties.DateAdded;
			} else if (order == SongSort.SIZE) {
				sOrder = SongDao.Properties.Size;
			}
			QueryBuilder<Song> qrSong = sSongDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			// le(0) admits IsAudioBook values of 0 or below, where the unsorted overload accepts
			// only 0.
			qrSong.where(SongDao.Properties.Exclude.eq(false), SongDao.Properties.IsAudioBook.le(0),
				SongDao.Properties.Duration.ge(time));
			if (isAsc) {
				qrSong.orderAsc(sOrder);
			} else {
				qrSong.orderDesc(sOrder);
			}
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	/**
	 * Looks the song up by cursorId. When found, the stored row is returned. When not found, the
	 * given song is saved, its id is set from a path lookup of the row just written, and null is
	 * returned, so callers must read the id off the argument in that case.
	 */
	public Song getSongByCursoID(Song song) {
		Song mSong = null;
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			try {
				QueryBuilder<Song> qr = sSongDao.queryBuilder();
				qr.limit(1);
				qr.where(SongDao.Properties.CursorId.eq(song.cursorId));
				mSong = qr.build().unique();
			} catch (Exception e) {

			}
		}
		if (mSong == null) {
			saveSong(song);
			song.setId(getSongByPath(song.data).getId());
		}
		return mSong;
	}

	public Song getSongByPath(String path) {
		// A null or empty path, a missing session, or a query that throws (unique() throws when
		// several rows share the path) all return Song.EMPTY_SONG; a path with no row returns null
		// from unique().
		if (mDaoSession != null && path != null && !path.isEmpty()) {
			SongDao sSongDao = mDaoSession.getSongDao();
			try {
				QueryBuilder<Song> qr = sSongDao.queryBuilder();
				qr.limit(1);
				qr.where(SongDao.Properties.Data.eq((Object) path));
				return qr.build().unique();
			} catch (Exception e) {

			}
		}
		return Song.EMPTY_SONG;
	}

	/**
	 * Loads by primary key; null when absent, Song.EMPTY_SONG only when there is no session.
	 */
	public Song getSong(long songId) {
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			return sSongDao.load(songId);
		}
		return Song.EMPTY_SONG;
	}

	/**
	 * Resolves the stored row by path, so the argument's own id is ignored; deletes that row and
	 * its playlist links but leaves the file on disk.
	 */
	public void deleteSong(Song song) {
		if (mDaoSession != null && song != null) {
			Song mSongOutDb = getSongByPath(song.data);
			if (mSongOutDb != null) {
				SongDao songDao = mDaoSession.getSongDao();
				songDao.deleteByKey(mSongOutDb.getId());
				deleteJoinPlayListBySongId(mSongOutDb.getId());
			}
		}
	}

	/**
	 * Side effect: copies the stored row's id into the argument. Then checks for a join row
	 * pairing that song with the playlist. With no session it answers true.
	 */
	public boolean isExistSongInPlayList(Song song, long idPlayList) {
		if (mDaoSession != null) {
			Song mSong = getSongByPath(song.data);
			if (mSong != null) {
				song.setId(mSong.getId());
			} else {
				return false;
			}
			QueryBuilder<JoinSongWithPlayList> qrd = mDaoSession.getJoinSongWithPlayListDao()
					.queryBuilder();
			qrd.where(JoinSongWithPlayListDao.Properties.SongId.eq(song.getId()),
					JoinSongWithPlayListDao.Properties.PlaylistId.eq(idPlayList));
			JoinSongWithPlayList songs = qrd.build().unique();
			return (songs != null) ? true : false;
		}
		return true;
	}

	/**
	 * Same test against the favorite playlist; false when no favorite playlist exists yet.
	 */
	public boolean isExistSongInFavorites(Song song) {
		if (mDaoSession != null) {
			Playlist favorites = getFavoritesPlaylist();
			if (favorites == null) {
				return false;
			}
			Song mSong = getSongByPath(song.data);
			if (mSong != null) {
				song.setId(mSong.getId());
			} else {
				return false;
			}
			QueryBuilder<JoinSongWithPlayList> qrd = mDaoSession.getJoinSongWithPlayListDao()
					.queryBuilder();
			qrd.where(JoinSongWithPlayListDao.Properties.SongId.eq(song.getId()),
					JoinSongWithPlayListDao.Properties.PlaylistId.eq(favorites.getId()));
			JoinSongWithPlayList songs = qrd.build().unique();
			return (songs != null) ? true : false;
		}
		return false;
	}

	public boolean saveSongToPlaylist(Song song, long playlistId) {
		// Returns false without writing when the link already exists. Otherwise the song gets a
		// row if its path is unknown, its id is copied in, and a join row is saved, which posts
		// PLAYLIST_CHANGED.
		if (!isExistSongInPlayList(song, playlistId)) {
			SongDao sDao = mDaoSession.getSongDao();
			QueryBuilder<Song> qrSong = sDao.queryBuilder();
			qrSong.limit(1);
			qrSong.where(SongDao.Properties.Data.eq((Object) song.data));
			Song s = qrSong.build().unique();
			if (s == null) {
				// detachAll empties the song DAO's identity cache before the insertOrReplace
				// write.
				sDao.detachAll();
				sDao.insertOrReplace(song);
				// re-get
				qrSong = sDao.queryBuilder();
				qrSong.limit(1);
				qrSong.where(SongDao.Properties.Data.eq((Object) song.data));
				s = qrSong.build().unique();
				if (s == null) {
					return false;
				}
			}
			song.setId(s.getId());
			JoinSongWithPlayList join = new JoinSongWithPlayList();
			join.setSongId(song.getId());
			join.setPlaylistId(playlistId);
			saveJoin(join);
            return true;
		}
		return false;
	}

	/**
	 * Unlinks the song from the favorite playlist. Nothing happens when there is no favorite
	 * playlist, no stored row for the path, or no link.
	 */
	public void removeSongOutFavorite(Song song) {
		if (mDaoSession != null) {
			Playlist favorites = getFavoritesPlaylist();
			if (favorites == null) {
				return;
			}
			Song mSong = getSongByPath(song.data);
			if (mSong == null) {
				return;
			}

			JoinSongWithPlayListDao joinDao = mDaoSession.getJoinSongWithPlayListDao();
			QueryBuilder<JoinSongWithPlayList> qrSong = joinDao
					.queryBuilder();
			qrSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(mSong.getId()),
					JoinSongWithPlayListDao.Properties.PlaylistId.eq(favorites.getId()));
			JoinSongWithPlayList joinSongWithPlayList = qrSong.build().unique();
			if (joinSongWithPlayList != null) {
				joinDao.delete(joinSongWithPlayList);
                // resetPlaylists drops the cached to-many list so getPlaylists reloads it from the
                // join table after the delete above. If the song is then in no playlist at all,
                // its row is deleted through deleteSong.
                mSong.resetPlaylists();
                if(mSong.getPlaylists().size() == 0){
                    deleteSong(mSong);
                }
                BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
                busEvent.setTimestamp(joinSongWithPlayList.getPlaylistId());
				EventBus.getDefault().post(busEvent);
			}
		}
	}

	/**
	 * Same unlinking as removeSongOutFavorite but for any playlist id, including removal of the
	 * song row once no links remain.
	 */
	public void removeSongOutPlaylist(Song song, long idPlaylist) {
		if (mDaoSession != null) {
			Song mSong = getSongByPath(song.data);
			if (mSong == null) {
				return;
			}

			JoinSongWithPlayListDao joinDao = mDaoSession.getJoinSongWithPlayListDao();
			QueryBuilder<JoinSongWithPlayList> qrSong = joinDao
					.queryBuilder();
			qrSong.where(JoinSongWithPlayListDao.Properties.SongId.eq(mSong.getId()),
					JoinSongWithPlayListDao.Properties.PlaylistId.eq(idPlaylist));
			JoinSongWithPlayList joinSongWithPlayList = qrSong.build().unique();
			if (joinSongWithPlayList != null) {
				joinDao.delete(joinSongWithPlayList);
                mSong.resetPlaylists();
                if(mSong.getPlaylists().size() == 0){
                    deleteSong(mSong);
                }
                BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
				busEvent.setTimestamp(joinSongWithPlayList.getPlaylistId());
				EventBus.getDefault().post(busEvent);
			}
		}
	}

	/**
	 * True when at least one History row references the song id.
	 */
	public boolean isExistSongInHistory(long songId) {
		if (mDaoSession != null) {
			QueryBuilder<History> qrSong = mDaoSession.getHistoryDao()
					.queryBuilder();
			qrSong.limit(1);
			qrSong.where(HistoryDao.Properties.SongId.eq(songId));
			History songs = qrSong.build().unique();
			return (songs != null) ? true : false;
		}
		return false;
	}

	/**
	 * The stored row is found by path and its id copied into the argument before update, so update
	 * targets the existing row. An unknown path still posts SONG_LIST_CHANGED but writes nothing.
	 */
	public void updateSong(Song song) {
		if (mDaoSession != null && song != null){
			Song mSong = getSongByPath(song.data);
			if(mSong == null) {
				EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
				return;
			}
			song.setId(mSong.getId());
			SongDao songDao = mDaoSession.getSongDao();
			songDao.update(song);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	/**
	 * Each song is updated by its own key when getSongByPath gives a non-null result; isCheck
	 * decides whether one SONG_LIST_CHANGED event follows the batch.
	 */
	public void updateSongs(List<Song> lstSong, boolean isCheck) {
		if (mDaoSession != null && lstSong != null && !lstSong.isEmpty()) {
			SongDao songDao = mDaoSession.getSongDao();
			for (Song song : lstSong) {
			    if(getSongByPath(song.data) != null){
                    songDao.update(song);
                }
			}
			if (isCheck) {
				EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
			}
		}
	}

	/* ---------------------------------Join Song With Playlist- ---------------------*/
	public void saveSongToPlaylist(List<Song> lstSong, long playlistId) {
		// Batch form: new links are gathered and written in one transaction by saveJoins, so only
		// one PLAYLIST_CHANGED is posted. Songs already linked are skipped.
		List<JoinSongWithPlayList> lstinsert = new ArrayList<>();
		SongDao sDao = mDaoSession.getSongDao();
		for (Song song : lstSong) {
			if (!isExistSongInPlayList(song, playlistId)) {
				QueryBuilder<Song> qrSong = sDao.queryBuilder();
				qrSong.limit(1);
				qrSong.where(SongDao.Properties.Data.eq((Object) song.data));
				Song s = qrSong.build().unique();
				if (s == null) {
					sDao.detachAll();
					sDao.insertOrReplace(song);
					// re-get
					qrSong = sDao.queryBuilder();
					qrSong.limit(1);
					qrSong.where(SongDao.Properties.Data.eq((Object) song.data));
					s = qrSong.build().unique();
					if (s == null) {
						// A song that still has no row after insertion stops the loop; links
						// gathered for earlier songs are still saved below.
						break;
					}
				}
				song.setId(s.getId());
				JoinSongWithPlayList join = new JoinSongWithPlayList();
				join.setPlaylistId(playlistId);
				join.setSongId(song.getId());
				lstinsert.add(join);
			}
		}
		saveJoins(lstinsert);
	}

	/**
	 * Posts PLAYLIST_CHANGED with the join's playlist id.
	 */
	public void saveJoin(JoinSongWithPlayList join) {
		if (mDaoSession != null && join != null) {
			JoinSongWithPlayListDao dao = mDaoSession
					.getJoinSongWithPlayListDao();
			dao.save(join);
            BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
            busEvent.setTimestamp(join.getPlaylistId());
            EventBus.getDefault().post(busEvent);
        }
    }

	/**
	 * Deletes all links of one playlist one row at a time; the event is posted only when some link
	 * existed.
	 */
	public void deleteJoinPlayListByPlaylistId(long id) {
		if (mDaoSession != null) {
			JoinSongWithPlayListDao joinDao = mDaoSession.getJoinSongWithPlayListDao();
			QueryBuilder<JoinSongWithPlayList> qr = joinDao.queryBuilder();
			qr.where(JoinSongWithPlayListDao.Properties.PlaylistId.eq(id));
			List<JoinSongWithPlayList> listedit = qr.build().list();
			if (listedit != null && !listedit.isEmpty()) {
				for (JoinSongWithPlayList join : listedit) {
					joinDao.delete(join);
				}
                BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
                busEvent.setTimestamp(id);
				EventBus.getDefault().post(busEvent);
			}
		}
	}

	/**
	 * Deletes every link of one song across all playlists. The event carries the fixed value 101
	 * rather than a single playlist id.
	 */
	public void deleteJoinPlayListBySongId(long id) {
		if (mDaoSession != null) {
			JoinSongWithPlayListDao joinDao = mDaoSession.getJoinSongWithPlayListDao();
			QueryBuilder<JoinSongWithPlayList> qr = joinDao.queryBuilder();
			qr.where(JoinSongWithPlayListDao.Properties.SongId.eq(id));
			List<JoinSongWithPlayList> listedit = qr.build().list();
			if (listedit != null && !listedit.isEmpty()) {
				for (JoinSongWithPlayList join : listedit) {
					joinDao.delete(join);
				}
				BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
                busEvent.setTimestamp(101);
				EventBus.getDefault().post(busEvent);
			}
		}
	}

	/**
	 * saveInTx writes all links in one transaction; as in deleteJoinPlayListBySongId, the event
	 * carries 101 instead of a playlist id.
	 */
	public void saveJoins(List<JoinSongWithPlayList> lstJoin) {
		if (mDaoSession != null && lstJoin != null && !lstJoin.isEmpty()) {
			JoinSongWithPlayListDao dao = mDaoSession
					.getJoinSongWithPlayListDao();
			dao.saveInTx(lstJoin);
            BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
            busEvent.setTimestamp(101);
            EventBus.getDefault().post(busEvent);
        }
    }

	/**
	 * Removes songs from disk and database. A song leaves the table only when
	 * FileOperations.deleteFromDisk reports success, and only those ids have their playlist links
	 * removed afterwards; songs whose file could not be deleted stay untouched. Both events are
	 * posted even if nothing was deleted.
	 */
	public void deleteSongs(List<Song> mListSong) {
		if (mDaoSession != null && mListSong != null && !mListSong.isEmpty()) {
			List<Long> listId = new ArrayList<>();
			SongDao songDao = mDaoSession.getSongDao();
			for (Song song : mListSong) {
				if (FileOperations.deleteFromDisk(mContext, song.getData())) {
					listId.add(song.getId());
					songDao.delete(song);
				}
			}
            EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
            for (Long id : listId) {
                JoinSongWithPlayListDao joinDao = mDaoSession
                        .getJoinSongWithPlayListDao();
                QueryBuilder<JoinSongWithPlayList> qr = joinDao.queryBuilder();
                qr.where(JoinSongWithPlayListDao.Properties.SongId.eq(id));
                List<JoinSongWithPlayList> listedit = qr.build().list();
                if (listedit != null && !listedit.isEmpty()) {
                    for (JoinSongWithPlayList join : listedit) {
                        joinDao.delete(join);
                    }
                }
            }
            BusEvent busEvent = new BusEvent(MusicEvent.PLAYLIST_CHANGED);
			busEvent.setTimestamp(101);
			EventBus.getDefault().post(busEvent);
		}
	}

	/**
	 * Plain insert-or-update by key; no event is posted.
	 */
	public void saveSong(Song song) {
		if (mDaoSession != null && song != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			sSongDao.save(song);
		}
	}

	/**
	 * Attaches the song to the Folder row for its parent directory, creating that folder through
	 * the DatabaseManager's helper when no folder has that path, then insertOrReplace writes the
	 * song. If the parent directory does not exist the song's folder id is left as it was.
	 */
	public void insertOrReplaceSong(Song song) {
		if (mDaoSession != null && song != null) {
			File parentFile = new File(song.data).getParentFile();
			if (parentFile.exists()) {
				Folder folder = getFolderByPath(parentFile.getPath());
				if (folder == null) {
					folder = new Folder(parentFile.getName(), parentFile.getPath(), parentFile.lastModified());
					DatabaseManager.getInstance().getHelper().saveFolder(folder);
				}
				song.setFolderId(folder.getId());
			}
			SongDao songDao = mDaoSession.getSongDao();
			songDao.detachAll();
			songDao.insertOrReplace(song);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public void deleteAllSongs() {
		if (mDaoSession != null) {
			SongDao regDao = mDaoSession.getSongDao();
			regDao.deleteAll();
            EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
        }
    }

	/**
	 * Keeps at most one History row per song: an existing row is removed first, then a new one is
	 * stored with the current time.
	 */
	public void addSongHistory(long idSong) {
		if (mDaoSession != null) {
			if (isExistSongInHistory(idSong)) {
				deleteSongHistory(idSong);
			}
			History history = new History(idSong, System.currentTimeMillis());
			mDaoSession.getHistoryDao().save(history);
            EventBus.getDefault().post(new BusEvent(MusicEvent.PLAYLIST_LIST_CHANGED));
        }
    }

	/**
	 * Reads history oldest-first, then loads the songs whose CursorId is in the collected id list;
	 * the IN query does not keep that order. Songs with missing files are removed walking
	 * backwards so the indexes of unvisited items stay valid. With a sort order the list is sorted
	 * in memory by sortSong; any exception gives an empty list.
	 */
	public List<Song> getSongListInHistory(SongSort order, boolean isAsc) {
		if (mDaoSession != null) {
			try {
				QueryBuilder<History> qr = mDaoSession.getHistoryDao().queryBuilder();
				qr.orderAsc(HistoryDao.Properties.TimePlayed);
				List<History> songListOut = qr.build().list();
				List<Long> listsong = new ArrayList<Long>();
				for (History history : songListOut) {
					listsong.add(history.getSongId());
				}
				QueryBuilder<Song> qr2 = mDaoSession.getSongDao().queryBuilder();
				qr2.where(SongDao.Properties.CursorId.in(listsong));
				List<Song> songlist = qr2.list();
				for (int k = songlist.size() - 1; k >= 0; k--) {
					File f = new File(songlist.get(k).data);
					if (!f.exists()) {
						songlist.remove(k);
					}
				}
				if (order != null) {
					sortSong(songlist, order, isAsc);
				}
				return songlist;
			} catch (Exception e) {
			}
		}
		return new ArrayList<>();
	}

	/**
	 * Counts the same songs getSongListInHistory would return: same query and same missing-file
	 * filter, without sorting.
	 */
	public long getSongCountInHistory() {
		if (mDaoSession != null) {
			try {
				QueryBuilder<History> qr = mDaoSession.getHistoryDao().queryBuilder();
				qr.orderAsc(HistoryDao.Properties.TimePlayed);
				List<History> songListOut = qr.build().list();
				List<Long> listsong = new ArrayList<Long>();
				for (History history : songListOut) {
					listsong.add(history.getSongId());
				}
				QueryBuilder<Song> qr2 = mDaoSession.getSongDao().queryBuilder();
				qr2.where(SongDao.Properties.CursorId.in(listsong));
				List<Song> songlist = qr2.list();
				for (int k = songlist.size() - 1; k >= 0; k--) {
					File f = new File(songlist.get(k).data);
					if (!f.exists()) {
						songlist.remove(k);
					}
				}
				return songlist.size();
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * Returns the raw song ids from history oldest-first, without checking songs or files.
	 */
	public List<Long> getSongListIdInHistory() {
		if (mDaoSession != null) {
			try {
				QueryBuilder<History> qr = mDaoSession.getHistoryDao().queryBuilder();
				qr.orderAsc(HistoryDao.Properties.TimePlayed);
				List<History> songListOut = qr.build().list();
				List<Long> listsong = new ArrayList<Long>();
				for (History history : songListOut) {
					listsong.add(history.getSongId());
				}
				return listsong;
			} catch (Exception e) {
			}
		}
		return new ArrayList<>();
	}

	/**
	 * The bulk delete runs as SQL without touching cached entities, so the session is cleared
	 * afterwards, dropping cached entities of every DAO, not only History.
	 */
	public void deleteSongHistory(long songID) {
		if (mDaoSession != null) {
			QueryBuilder<History> qr = mDaoSession.queryBuilder(History.class);
			qr.where(HistoryDao.Properties.SongId.eq(songID));
			qr.buildDelete().executeDeleteWithoutDetachingEntities();
			mDaoSession.clear();
		}
	}

	public List<Song> getSongListOfArtist(String nameArtist, SongSort sort, boolean isAsc) {
		if(AppPreferences.isHideSong(mContext)){
			time = AppPreferences.getDurationHideSong(mContext);
		} else {
			time = 0;
		}
		if (mDaoSession != null) {
			SongDao sDao = mDaoSession.getSongDao();
			boolean isAscLc = isAsc;
			// Every row here shares the artist name, so ARTIST, like null, is replaced by NAME.
			if (sort == null || sort == SongSort.ARTIST) {
				sort = SongSort.NAME;
			}
			Property sorder = null;
			if (sort == SongSort.NAME) {
				sorder = SongDao.Properties.Title;
			} else if (sort == SongSort.ALBUM) {
				sorder = SongDao.Properties.AlbumName;
			} else if (sort == SongSort.ARTIST) {
				sorder = SongDao.Properties.ArtistName;
			} else if (sort == SongSort.DURATION) {
				sorder = SongDao.Properties.Duration;
			} else if (sort == SongSort.DATE_MODIFIED) {
				sorder = SongDao.Properties.DateModified;
			} else if (sort == SongSort.DATE_ADDED) {
				sorder = SongDao.Properties.DateAdded;
			} else if (sort == SongSort.SIZE) {
				sorder = SongDao.Properties.Size;
			}
			QueryBuilder<Song> qrSong = sDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			// No Exclude or IsAudioBook filter here; only the artist match and the duration
			// threshold apply.
			qrSong.where(SongDao.Properties.ArtistName.eq((Object) nameArtist), SongDao.Properties.Duration.ge(time));
			if (isAscLc) {
				qrSong.orderAsc(sorder);
			} else {
				qrSong.orderDesc(sorder);
			}
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	public List<Song> getSongListInAlbum(String nameAlbum, SongSort sort, boolean isAsc) {
		if(AppPreferences.isHideSong(mContext)){
			time = AppPreferences.getDurationHideSong(mContext);
		} else {
			time = 0;
		}
		if (mDaoSession != null) {
			SongDao sDao = mDaoSession.getSongDao();
			boolean isAscLc = isAsc;
			// Every row shares the album name, so ALBUM and null become NAME; the filter is the
			// album match plus the duration threshold.
			if (sort == null || sort == SongSort.ALBUM) {
				sort = SongSort.NAME;
			}
			Property sorder = null;
			if (sort == SongSort.NAME) {
				sorder = SongDao.Properties.Title;
			} else if (sort == SongSort.ALBUM) {
				sorder = SongDao.Properties.AlbumName;
			} else if (sort == SongSort.ARTIST) {
				sorder = SongDao.Properties.ArtistName;
			} else if (sort == SongSort.DURATION) {
				sorder = SongDao.Properties.Duration;
			} else if (sort == SongSort.DATE_MODIFIED) {
				sorder = SongDao.Properties.DateModified;
			} else if (sort == SongSort.DATE_ADDED) {
				sorder = SongDao.Properties.DateAdded;
			} else if (sort == SongSort.SIZE) {
				sorder = SongDao.Properties.Size;
			}
			QueryBuilder<Song> qrSong = sDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			qrSong.where(SongDao.Properties.AlbumName.eq((Object) nameAlbum), SongDao.Properties.Duration.ge(time));
			if (isAscLc) {
				qrSong.orderAsc(sorder);
			} else {
				qrSong.orderDesc(sorder);
			}
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	public List<Song> getSongListInFolder(Long idFolder, SongSort sort, boolean isAsc) {
		if(AppPreferences.isHideSong(mContext)){
			time = AppPreferences.getDurationHideSong(mContext);
		} else {
			time = 0;
		}
		if (mDaoSession != null) {
			SongDao sDao = mDaoSession.getSongDao();
			// Clears the song DAO's identity cache first, so the folder's songs are loaded as new
			// instances. A null sort becomes NAME and no Exclude filter applies.
			sDao.detachAll();
			boolean isASC = isAsc;
			if (sort == null) {
				sort = SongSort.NAME;
			}
			Property sOrder = null;
			if (sort == SongSort.NAME) {
				sOrder = SongDao.Properties.Title;
			} else if (sort == SongSort.ALBUM) {
				sOrder = SongDao.Properties.AlbumName;
			} else if (sort == SongSort.ARTIST) {
				sOrder = SongDao.Properties.ArtistName;
			} else if (sort == SongSort.DURATION) {
				sOrder = SongDao.Properties.Duration;
			} else if (sort == SongSort.DATE_MODIFIED) {
				sOrder = SongDao.Properties.DateModified;
			} else if (sort == SongSort.DATE_ADDED) {
				sOrder = SongDao.Properties.DateAdded;
			} else if (sort == SongSort.SIZE) {
				sOrder = SongDao.Properties.Size;
			}
			QueryBuilder<Song> qrSong = sDao.queryBuilder();
			qrSong.preferLocalizedStringOrder();
			qrSong.where(SongDao.Properties.FolderId.eq(idFolder), SongDao.Properties.Duration.ge(time));
			if (isASC) {
				qrSong.orderAsc(sOrder);
			} else {
				qrSong.orderDesc(sOrder);
			}
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	/**
	 * Sorts the given list in place and returns it. Each branch yields a difference, negated when
	 * ascending, then mapped to -1, 0 or 1 with the sign flipped. E.g. NAME ascending with titles
	 * "a" and "b": compareTo gives -1, negation makes 1, so -1 is returned and "a" comes first;
	 * descending keeps -1, returns 1, and "b" comes first.
	 */
	private List<Song> sortSong(List<Song> lst, final SongSort order, final boolean isAsc) {
		Collections.sort(lst, new Comparator<Song>() {
			@Override
			public int compare(Song lhs, Song rhs) {
				long compare = 0;
				if (order == SongSort.NAME) {
					compare = lhs.title.compareTo(rhs.title);
				} else if (order == SongSort.ALBUM) {
					compare = lhs.albumName.compareTo(rhs.albumName);
				} else if (order == SongSort.ARTIST) {
					compare = lhs.artistName.compareTo(rhs.artistName);
				} else if (order == SongSort.DURATION) {
					compare = lhs.duration - rhs.duration;
				} else if (order == SongSort.DATE_MODIFIED) {
					compare = lhs.dateModified - rhs.dateModified;
				} else if (order == SongSort.DATE_ADDED) {
					compare = lhs.dateAdded - rhs.dateAdded;
				} else if (order == SongSort.SIZE) {
					compare = lhs.size - rhs.size;
				}
				if (isAsc) {
					compare = (-1) * compare;
				}
				return compare > 0 ? -1 : (compare < 0 ? 1 : 0);
			}
		});
		return lst;
	}

	/**
	 * Removes every folder row; songs keep their FolderId values.
	 */
	public void deleteAllFolders() {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			folderDao.deleteAll();
			EventBus.getDefault().post(new BusEvent(MusicEvent.FOLDER_LIST_CHANGED));
		}
	}

	public List<Folder> getFoldersListByParent(String parent) {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.orderAsc(FolderDao.Properties.Name);
			// Folders whose path starts with the parent path
			qr.where(FolderDao.Properties.Path.like(parent + "%"));
			return qr.build().list();
		}
		return new ArrayList<>();
	}

	public List<Folder> getFoldersList() {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.orderAsc(FolderDao.Properties.Name);
			return qr.build().list();
		}
		return new ArrayList<>();
	}

	/**
	 * Folders with at least one non-excluded song; distinct stops a folder repeating once per
	 * song. A folder holding both kinds also appears in getExcludeFolder.
	 */
	public List<Folder> getIncludeFolder() {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(false));
			qr.distinct();
			return qr.list();
		}
		return new ArrayList<>();
	}

	/**
	 * Folders with at least one excluded song; exclusion is stored per song, so folder state is
	 * derived from the songs this way.
	 */
	public List<Folder> getExcludeFolder() {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(true));
			qr.distinct();
			return qr.list();
		}
		return new ArrayList<>();
	}

	/**
	 * True when the given folder holds any excluded song.
	 */
	public boolean isExcludeFolder(long folderId) {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.join(Song.class, SongDao.Properties.FolderId).where(SongDao.Properties.Exclude.eq(true),
					SongDao.Properties.FolderId.eq(folderId));
			qr.distinct();
			return qr.list().size() > 0;
		}
		return false;
	}

	public Folder getFolder(long id) {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			return folderDao.load(id);
		}
		return null;
	}

	/**
	 * null when the path is null or empty, there is no session, no row matches, or the query
	 * throws.
	 */
	public Folder getFolderByPath(String path) {
		if (mDaoSession != null && path != null && !path.isEmpty()) {
			try {
				FolderDao folderDao = mDaoSession.getFolderDao();
				QueryBuilder<Folder> qr = folderDao.queryBuilder();
				qr.limit(1);
				qr.where(FolderDao.Properties.Path.eq((Object) path));
				return qr.build().unique();
			} catch (Exception e) {

			}
		}
		return null;
	}

	/**
	 * Exact path match; answers true when there is no session.
	 */
	public boolean isExistFolder(String path) {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			QueryBuilder<Folder> qr = folderDao.queryBuilder();
			qr.limit(1);
			qr.where(FolderDao.Properties.Path.eq((Object) path));
			Folder folder = qr.build().unique();
			return folder != null ? true : false;
		}
		return true;
	}

	/**
	 * Errors from save are printed and swallowed, and then no event is posted.
	 */
	public void saveFolder(Folder folder) {
		if (mDaoSession != null && folder != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			try {
				folderDao.save(folder);
				EventBus.getDefault().post(new BusEvent(MusicEvent.FOLDER_LIST_CHANGED));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Posts FOLDER_CHANGED, unlike the list-level event from saveFolder.
	 */
	public void updateFolder(Folder folder) {
		if (mDaoSession != null && folder != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			folderDao.update(folder);
			EventBus.getDefault().post(new BusEvent(MusicEvent.FOLDER_CHANGED));
		}
	}

	public void deleteFolder(Folder folder) {
		if (mDaoSession != null && folder != null) {
			deleteFolder(folder.getId());
		}
	}

	/**
	 * Expects the folder row to exist: its to-many song list is loaded, those songs go through
	 * deleteSongs (files included), and only then is the folder row removed.
	 */
	public void deleteFolder(long idFolder) {
		if (mDaoSession != null) {
			FolderDao folderDao = mDaoSession.getFolderDao();
			if (folderDao != null) {
				Folder folder = folderDao.load(idFolder);
				List<Song> lstSong = folder.getSongList();
				deleteSongs(lstSong);
				folderDao.deleteByKey(idFolder);
				EventBus.getDefault().post(new BusEvent(MusicEvent.FOLDER_LIST_CHANGED));
			}

		}
	}

	/**
	 * Stores where playback of a song stopped, only when the save-played-song preference is on; an
	 * existing row is replaced first, so each song has at most one.
	 */
	public void addSongInPlayedPosition(long songId, long timeFinished) {
		if (AppPreferences.isSavePlayedSong(mContext)) {
			if (mDaoSession != null) {
				if (isExistSongInPlayedPosition(songId)) {
					deleteSongInPlayedPosition(songId);
				}
				PlayedPosition history = new PlayedPosition(songId, timeFinished);
				mDaoSession.getPlayedPositionDao().save(history);
			}
		}
	}

	/**
	 * Same pattern as deleteSongHistory: an SQL delete, then clearing the whole session cache.
	 */
	public void deleteSongInPlayedPosition(long songID) {
		if (mDaoSession != null) {
			QueryBuilder<PlayedPosition> qr = mDaoSession.queryBuilder(PlayedPosition.class);
			qr.where(PlayedPositionDao.Properties.SongId.eq(songID));
			qr.buildDelete().executeDeleteWithoutDetachingEntities();
			mDaoSession.clear();
		}
	}

	public void clearSongInPlayedPosition() {
		if (mDaoSession != null) {
			mDaoSession.getPlayedPositionDao().deleteAll();
		}
	}

	public boolean isExistSongInPlayedPosition(long songId) {
		if (mDaoSession != null) {
			QueryBuilder<PlayedPosition> qrSong = mDaoSession.getPlayedPositionDao()
					.queryBuilder();
			qrSong.limit(1);
			qrSong.where(PlayedPositionDao.Properties.SongId.eq(songId));
			PlayedPosition playedPositionList = qrSong.build().unique();
			return (playedPositionList != null) ? true : false;
		}
		return false;
	}

	/**
	 * Returns the stored position, or 0 when none exists or the query fails, so callers cannot
	 * tell a missing row from a stored 0.
	 */
	public long getPlayedPosition(long songId) {
		if (mDaoSession != null) {
			try {
				QueryBuilder<PlayedPosition> qrSong = mDaoSession.getPlayedPositionDao()
						.queryBuilder();
				qrSong.limit(1);
				// A one-element IN acts as an equality test on SongId.
				qrSong.where(PlayedPositionDao.Properties.SongId.in(new Object[]{songId}));
				PlayedPosition playedPosition = qrSong.unique();
				if (playedPosition != null) {
					return playedPosition.getTimeFinished();
				}
			} catch (Exception ex) {

			}
		}
		return 0;
	}

	/* ---------------------------------Exclude Songs------------------------*/

	public void excludeSongs(List<Song> list, boolean excludeOnlySongList) {
		// Marks every song excluded and records whether exclusion applies only to the song list;
		// saveInTx inserts rows that have no key and updates the rest.
		if (mDaoSession != null && list != null && !list.isEmpty()) {
			SongDao songDao = mDaoSession.getSongDao();
			for (Song song : list) {
				song.setExclude(true);
				song.setExcludeOnlySongList(excludeOnlySongList);
			}
			songDao.saveInTx(list);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public List<Song> getExcludeSongList(SongSort order, boolean isAsc) {
		// Excluded songs regardless of duration threshold or audio-book status, in default rather
		// than localized string order; a null order becomes NAME.
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			if (order == null) {
				order = SongSort.NAME;
			}
			Property orderProperty = null;
			if (order == SongSort.NAME) {
				orderProperty = SongDao.Properties.Title;
			} else if (order == SongSort.ALBUM) {
				orderProperty = SongDao.Properties.AlbumName;
			} else if (order == SongSort.ARTIST) {
				orderProperty = SongDao.Properties.ArtistName;
			} else if (order == SongSort.DURATION) {
				orderProperty = SongDao.Properties.Duration;
			} else if (order == SongSort.DATE_MODIFIED) {
				orderProperty = SongDao.Properties.DateModified;
			} else if (order == SongSort.DATE_ADDED) {
				orderProperty = SongDao.Properties.DateAdded;
			} else if (order == SongSort.SIZE) {
				orderProperty = SongDao.Properties.Size;
			}
			QueryBuilder<Song> qrSong = sSongDao.queryBuilder();
			qrSong.where(SongDao.Properties.Exclude.eq(true));
			if (isAsc) {
				qrSong.orderAsc(orderProperty);
			} else {
				qrSong.orderDesc(orderProperty);
			}
			return qrSong.build().list();
		}
		return new ArrayList<>();
	}

	public void excludeFolder(Folder folder, boolean exclude) {
		// Sets the Exclude flag on every song in the folder; the folder row itself does not
		// change.
		if (mDaoSession != null) {
			SongDao songDao = mDaoSession.getSongDao();
			QueryBuilder<Song> qr = songDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.where(SongDao.Properties.FolderId.eq(folder.getId()));
			List<Song> lstSong = qr.build().list();
			for (Song song : lstSong) {
				song.setExclude(exclude);
			}
			songDao.updateInTx(lstSong);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public void includeSongs(List<Song> list) {
		// Clears both exclusion flags, then updates the rows in one transaction.
		if (mDaoSession != null && list != null && !list.isEmpty()) {
			SongDao songDao = mDaoSession.getSongDao();
			for (Song song : list) {
				song.setExclude(false);
				song.setExcludeOnlySongList(false);

			}
			songDao.updateInTx(list);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public void excludeSongsFolder(List<Song> list, boolean exclude) {
		// Applies the flag to the given songs only; excludeOnlySongList is left as it is.
		if (mDaoSession != null) {
			SongDao songDao = mDaoSession.getSongDao();
			for (Song song : list) {
				song.setExclude(exclude);
			}
			songDao.updateInTx(list);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public void excludeFolders(List<Folder> lstFolder, boolean exclude) {
		// Same as excludeFolder for several folders at once, using one IN query over their ids.
		if (mDaoSession != null) {
			SongDao songDao = mDaoSession.getSongDao();

			List<Long> foldersId = new ArrayList<>();
			for (Folder f : lstFolder) {
				foldersId.add(f.getId());
			}
			QueryBuilder<Song> qr = songDao.queryBuilder();
			qr.preferLocalizedStringOrder();
			qr.where(SongDao.Properties.FolderId.in(foldersId));

			List<Song> lstSong = qr.build().list();
			for (Song song : lstSong) {
				song.setExclude(exclude);
			}
			songDao.updateInTx(lstSong);
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		}
	}

	public void saveSongs(List<Song> lstSong) {
		// Merges freshly scanned songs with stored rows matched by path, then writes them all with
		// one saveInTx.
		if (mDaoSession != null && lstSong != null && !lstSong.isEmpty()) {
			SongDao sSongDao = mDaoSession.getSongDao();
			for (Song song : lstSong) {
				if (song != null) {
					try {
						QueryBuilder<Song> qr = sSongDao.queryBuilder();
						qr.where(SongDao.Properties.Data.eq((Object) song.getData()));
						qr.build().list();
						Song mSong = getSongByPath(song.getData());
						if (mSong != null) {
							// Exclusion is sticky: incoming false with stored true stays true, and
							// any incoming true stays true. Stored album and artist names replace
							// the scanned ones, and the stored id makes saveInTx update that row
							// instead of adding a duplicate.
							song.setExcludeOnlySongList(mSong.getExcludeOnlySongList());
						    if(!song.getExclude() && mSong.getExclude()){
						        song.setExclude(mSong.getExclude());
                            }
							song.setAlbumName(mSong.getAlbumName());
							song.setArtistName(mSong.getArtistName());
							song.setId(mSong.getId());
						}
					} catch (Exception e) {
						DebugLog.loge(e);
					}
				}
			}

			// No event is posted here.
			sSongDao.saveInTx(lstSong);
		}
	}

	public void scanAndDeleteSongsDoestNotExist() {
		// Only songs getSongList returns are checked, that is non-excluded, IsAudioBook 0 and
		// above the duration threshold; rows whose file is gone are deleted while their playlist
		// links stay.
		if (mDaoSession != null) {
			SongDao sSongDao = mDaoSession.getSongDao();
			List<Song> lstSong = getSongList();
			if (lstSong != null && !lstSong.isEmpty()) {
				for (Song song : lstSong) {
					File f = new File(song.getData());
					if (!f.exists()) {
						DebugLog.logd("Delete song: " + song.getData());
						sSongDao.delete(song);
					}
				}
				EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
			}
		}
	}

	/* ---------------------------------Audio Book------------------------*/

	public void saveAudioBook(AudioBook audioBook) {
		// Audio-book writes check only for a null session or record and post no events.
		if (mDaoSession != null && audioBook != null) {
			AudioBookDao audioBookDao = mDaoSession.getAudioBookDao();
			audioBookDao.save(audioBook);
		}
	}

	public void updateAudioBook(AudioBook audioBook){
		if (mDaoSession != null && audioBook != null) {
			AudioBookDao audioBookDao = mDaoSession.getAudioBookDao();
			audioBookDao.update(audioBook);
		}
	}

	public AudioBook getAudioBookList(long id){
		// Returns the single record whose TrackId equals id, or null; unique() throws when several
		// match.
		if (mDaoSession != null) {
			AudioBookDao audioBookDao = mDaoSession.getAudioBookDao();
			QueryBuilder<AudioBook> qr = audioBookDao.queryBuilder();
			qr.where(AudioBookDao.Properties.TrackId.eq(id));
			return qr.build().unique();
		}
		return null;
	}

	public List<AudioBook> getAudioBookList() {
		if (mDaoSession != null) {
			AudioBookDao iAudioBookDao = mDaoSession.getAudioBookDao();
			return iAudioBookDao.queryBuilder().list();
		}
		return new ArrayList<>();
	}

	public List<Song> getAllSongsInAudioBook(){
		// Pairs audio-book records with songs by matching TrackId to the song's cursorId. Each
		// matched song receives the record's status in isAudioBook and its seekPos; songs whose
		// status is 0 are removed, and matched records leave the working list so later searches
		// scan fewer entries.
		if (mDaoSession != null) {
			SongDao sDao = mDaoSession.getSongDao();
			List<AudioBook> lstAudioBook = getAudioBookList();
			if(lstAudioBook != null && !lstAudioBook.isEmpty()) {
				List<Long> lstId = new ArrayList<>();
				for(AudioBook audioBook: lstAudioBook){
					lstId.add(audioBook.getTrackId());
				}
				QueryBuilder<Song> qr = sDao.queryBuilder();
				qr.where(SongDao.Properties.CursorId.in(lstId));
				List<Song> lstSong = qr.list();
				if(lstSong != null) {
					ListIterator<Song> iterator = lstSong.listIterator();
					int position = 0;
					AudioBook audio = null;
					boolean isFound = false;
					// When counts differ some songs may lack a record. position counts records
					// checked before the match, which is the match's index: with TrackIds 5, 7, 9
					// and a song with cursorId 7, one miss makes position 1, so remove(1) takes
					// out the 7 record. A song with no match is removed from the result and the
					// last record it was compared with is deleted.
					if(lstAudioBook.size() != lstSong.size()){
						AudioBookDao iDaoAudioBook = mDaoSession.getAudioBookDao();
						while(iterator.hasNext()){
							Song song = iterator.next();
							isFound = false;
							for(AudioBook audioBook: lstAudioBook){
								if(audioBook.getTrackId() == song.cursorId){
									song.isAudioBook = audioBook.getStatus();
									song.seekPos = audioBook.getSeekPos();
									isFound = true;
									break;
								} else {
									position++;
									audio = audioBook;
								}
							}
							if(!isFound){
								iDaoAudioBook.delete(audio);
								iterator.remove();
							} else {
								lstAudioBook.remove(position);
								if(song.isAudioBook == 0){
									iterator.remove();
								}
							}
							position = 0;
						}
					} else {
						// Equal counts: the same matching, with position2 counting up to the
						// matched index before that record is removed.
						while(iterator.hasNext()){
							Song song = iterator.next();
							int position2 = 0;
							for(AudioBook audioBook: lstAudioBook){
								if(audioBook.getTrackId() == song.cursorId){
									song.isAudioBook = audioBook.getStatus();
									song.seekPos = audioBook.getSeekPos();
									break;
								}
								position2++;
							}
							lstAudioBook.remove(position2);
							if(song.isAudioBook == 0){
								iterator.remove();
							}
						}
					}
					return lstSong;
				}
			}
		}
		return new ArrayList<>();
	}

	public void deleteAudioBook(AudioBook audioBook) {
		if (mDaoSession != null && audioBook != null) {
			AudioBookDao iDaoAudioBook = mDaoSession.getAudioBookDao();
			iDaoAudioBook.delete(audioBook);
		}
	}

	public void updateSongInAudioBookPosition(long id, long seekPos) {
		// Expects a record for the id to exist; the new seek position is written back with update.
		if (mDaoSession != null) {
			AudioBook audioBook = getAudioBookList(id);
			audioBook.setSeekPos(seekPos);
			AudioBookDao iDaoAudioBook = mDaoSession.getAudioBookDao();
			iDaoAudioBook.update(audioBook);
		}
	}

	public void saveAudioBooks(List<AudioBook> lstAudioBook) {
		// saveInTx inserts or updates all records in one transaction.
		if (mDaoSession != null && lstAudioBook != null && !lstAudioBook.isEmpty()) {
			AudioBookDao iDaoAudioBook = mDaoSession.getAudioBookDao();
			iDaoAudioBook.saveInTx(lstAudioBook);
		}
	}

	public void deleteAudioBooks(List<AudioBook> lstAudioBook) {
		// Deletes records one at a time, outside a transaction.
		if (mDaoSession != null && lstAudioBook != null && !lstAudioBook.isEmpty()) {
			AudioBookDao iDaoAudioBook = mDaoSession.getAudioBookDao();
			for(AudioBook audioBook: lstAudioBook) {
				iDaoAudioBook.delete(audioBook);
			}
		}
	}
	
}

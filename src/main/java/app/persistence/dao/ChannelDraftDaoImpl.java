package app.persistence.dao;

import android.database.Cursor;

import androidx.room.g_2;

import app.model.ChannelDraft;

import eh.i_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.livedata.r_2;
import app.livedata.s_2;
import app.livedata.w_2;
import app.livedata.z_2;
import y3.b_2;
import y3.c_2;
import z3.f_2;

@SuppressWarnings("unchecked")
public final class ChannelDraftDaoImpl extends ObservableRepository<ChannelDraft> {

  public final w_2 database;
  public final s_2<ChannelDraft>
    insertionAdapter;


  public final r_2<ChannelDraft> updateAdapter;

  public ChannelDraftDaoImpl(final w_2 __db) {
    this.database = __db;
    this.insertionAdapter = new s_2<ChannelDraft>(__db) {
      @Override
      public String b() {
        // OR IGNORE skips a row that would violate a constraint instead of raising an error.
        return "INSERT OR IGNORE INTO `channel_draft` (`channelId`,`draft`) VALUES (?,?)";
      }

      @Override
      public void d(final f_2 statement, final ChannelDraft value) {
        if (value.channelId == null) {
          statement.A0(1);
        } else {
          statement.v(1, value.channelId);
        }
        if (value.draft == null) {
          statement.A0(2);
        } else {
          statement.v(2, value.draft);
        }
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new r_2<ChannelDraft>(__db) {
      @Override
      public String b() {
        // channelId is both set and matched, so an update never moves a draft to another channel.
        return "UPDATE OR ABORT `channel_draft` SET `channelId` = ?,`draft` = ? WHERE `channelId` = ?";
      }

      @Override
      public void d(final f_2 statement, final ChannelDraft value) {
        if (value.channelId == null) {
          statement.A0(1);
        } else {
          statement.v(1, value.channelId);
        }
        if (value.draft == null) {
          statement.A0(2);
        } else {
          statement.v(2, value.draft);
        }
        // Position 3 feeds the WHERE clause and must be the same channelId as position 1. With a
        // null channelId, channelId = NULL matches no row.
        if (value.channelId == null) {
          statement.A0(3);
        } else {
          statement.v(3, value.channelId);
        }
      }
    };
  }


  @Override
  public void insert(final ChannelDraft item) {
    this.database.b();
    this.database.a();
    this.database.i();
    // j() sits in finally, so it follows every i() even when the adapter call throws. n() is
    // reached only on success.
    try {
      updateAdapter.e(item);
      database.n();
    } finally {
      database.j();
    }
  }

  @Override
  public void insertAll(final List<? extends ChannelDraft> models) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      updateAdapter.f(models);
      database.n();
    } finally {
      database.j();
    }
  }

  @Override
  public long findRowId(final ChannelDraft item) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      final long result = insertionAdapter.f(item);
      database.n();
      return result;
    } finally {
      database.j();
    }
  }

  @Override
  public ChannelDraft insertIfAbsent(final ChannelDraft item) {
    this.database.a();
    this.database.i();
    try {
      // The insert is ignored on conflict (-1), so the existing row is updated instead.
      if (this.findRowId(item) == -1L) {
        this.insert(item);
      }
      database.n();
      return item;
    } finally {
      database.j();
    }
  }

  @Override
  public List<Long> findRowIds(final List<? extends ChannelDraft> items) {
    this.database.b();
    this.database.a();
    this.database.i();
    try {
      final List<Long> result = insertionAdapter.g(items);
      database.n();
      return result;
    } finally {
      database.j();
    }
  }

  @Override
  public i_2<List<ChannelDraft>> observeAll(String channelId) {
    // LIMIT 1 keeps the list to at most one draft. It is empty when the channel has none.
    final String _sql = "SELECT * FROM channel_draft WHERE channelId = ? LIMIT 1";
    final z_2 _statement = z_2.D(_sql, 1);
    int _argIndex = 1;
    // A null channelId is bound as is. channelId = NULL is never true in SQL, so the result is
    // then always empty.
    if (channelId == null) {
      _statement.A0(_argIndex);
    } else {
      _statement.v(_argIndex, channelId);
    }

    return g_2.a(this.database, false, new String[]{"channel_draft"}, new Callable<List<ChannelDraft>>() {
      @Override
      public List<ChannelDraft> call() throws Exception {
        // _statement is bound once above and reused by every run of call().
        final Cursor _cursor = c_2.c(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the order in which SELECT * returns them does not
          // matter.
          final int _cursorIndexOfChannelId = b_2.b(_cursor, "channelId");
          final int _cursorIndexOfDraft = b_2.b(_cursor, "draft");
          final List<ChannelDraft> _result = new ArrayList<ChannelDraft>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChannelDraft _item;
            final String _tmpChannelId;
            _tmpChannelId = _cursor.isNull(_cursorIndexOfChannelId) ? null : _cursor.getString(_cursorIndexOfChannelId);
            final String _tmpDraft;
            _tmpDraft = _cursor.isNull(_cursorIndexOfDraft) ? null : _cursor.getString(_cursorIndexOfDraft);
            _item = new ChannelDraft(_tmpChannelId,_tmpDraft);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if reading a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.F0();
      }
    });
  }
}

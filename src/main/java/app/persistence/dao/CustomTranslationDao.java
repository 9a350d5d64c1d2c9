package app.persistence.dao;

import android.database.Cursor;

import app.model.TranslationsEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Data access for the custom_translations table. The UPDATE and SELECT statements match rows by
 * id.
 */
public final class CustomTranslationDao extends ListLayoutFactory {
    final public v3.w_2 __db;

    final public v3.s_2<TranslationsEntity> __insertionAdapterOfTranslationsEntity;
    final public v3.r_2<TranslationsEntity> __updateAdapterOfTranslationsEntity;

    public CustomTranslationDao(final v3.w_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfTranslationsEntity = new v3.s_2<TranslationsEntity>(__db) {
            @Override
            public String b() {
                // With INSERT OR IGNORE, a row violating a constraint is skipped rather than
                // replacing the stored one.
                return "INSERT OR IGNORE INTO `custom_translations` (`id`,`customTranslation`) VALUES (?,?)";
            }

            @Override
            public void d(final z3.f_2 stmt, final TranslationsEntity value) {
                if (value.id == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.id);
                }
                if (value.customTranslation == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.customTranslation);
                }
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfTranslationsEntity = new v3.r_2<TranslationsEntity>(__db) {
            @Override
            public String b() {
                return "UPDATE OR ABORT `custom_translations` SET `id` = ?,`customTranslation` = ? WHERE `id` = ?";
            }

            @Override
            public void d(final z3.f_2 stmt, final TranslationsEntity value) {
                if (value.id == null) {
                    stmt.A0(1);
                } else {
                    stmt.v(1, value.id);
                }
                if (value.customTranslation == null) {
                    stmt.A0(2);
                } else {
                    stmt.v(2, value.customTranslation);
                }
                // Parameter 3 feeds WHERE id = ?. A null id matches no row, so the update changes
                // nothing.
                if (value.id == null) {
                    stmt.A0(3);
                } else {
                    stmt.v(3, value.id);
                }
            }
        };
    }

    /**
     * n() runs only after the adapter returns normally. j() in finally runs on every path,
     * including exceptions.
     */
    @Override
    public long findRowId(TranslationsEntity item) {
        __db.b();
        __db.a();
        __db.i();
        try {
            long _result = __insertionAdapterOfTranslationsEntity.f(item);
            __db.n();
            return _result;
        } finally {
            __db.j();
        }
    }

    @Override
    public List<Long> findRowIds(List<? extends TranslationsEntity> items) {
        __db.b();
        __db.a();
        __db.i();
        try {
            List<Long> _result = __insertionAdapterOfTranslationsEntity.g(items);
            __db.n();
            return _result;
        } finally {
            __db.j();
        }
    }

    @Override
    public void insert(TranslationsEntity item) {
        __db.b();
        __db.a();
        __db.i();
        try {
            __updateAdapterOfTranslationsEntity.e(item);
            __db.n();
        } finally {
            __db.j();
        }
    }

    @Override
    public void insertAll(List<? extends TranslationsEntity> items) {
        __db.b();
        __db.a();
        __db.i();
        try {
            __updateAdapterOfTranslationsEntity.f(items);
            __db.n();
        } finally {
            __db.j();
        }
    }

    // Runs the inherited implementation inside a transaction.
    @Override
    public List<TranslationsEntity> insertAllIfAbsent(List<? extends TranslationsEntity> items) {
        __db.a();
        __db.i();
        try {
            super.insertAllIfAbsent(items);
            __db.n();
            // Returns the same list it was given, whatever the inherited call did.
            return (List<TranslationsEntity>) items;
        } finally {
            __db.j();
        }
    }

    /**
     * Returns the first matching row, or null when none exists. A null id binds NULL, which
     * matches no row, so it also yields null.
     */
    @Override
    public TranslationsEntity getSetting(String id) {
        final String _sql = "SELECT * FROM custom_translations WHERE id = ?";
        final v3.z_2 _statement = v3.z_2.D(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.A0(_argIndex);
        } else {
            _statement.v(_argIndex, id);
        }
        __db.b();
        final Cursor _cursor = y3.c_2.c(__db, _statement, false, null);

        try {
            final int _cursorIndexOfId = y3.b_2.b(_cursor, "id");
            final int _cursorIndexOfCustomTranslation = y3.b_2.b(_cursor, "customTranslation");
            final TranslationsEntity _result;
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpCustomTranslation;
                if (_cursor.isNull(_cursorIndexOfCustomTranslation)) {
                    _tmpCustomTranslation = null;
                } else {
                    _tmpCustomTranslation = _cursor.getString(_cursorIndexOfCustomTranslation);
                }
                _result = new TranslationsEntity(_tmpId, _tmpCustomTranslation);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and statement are both released here, also when reading a column throws.
            _cursor.close();
            _statement.F0();
        }
    }
}

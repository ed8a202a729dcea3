/*
 * Holds one process-wide Room database and one LocalDataSource built on its two DAOs, each created
 * on first request with double-checked locking on the class; real-time sources are instead built
 * fresh on every call.
 */
package com.pelvinia.strands.module.stock.data;

import android.arch.persistence.room.Room;

import com.pelvinia.strands.GuqibaoApplication;
import com.pelvinia.strands.module.stock.data.local.AppDatabase;
import com.pelvinia.strands.module.stock.data.local.LocalDataSource;
import com.pelvinia.strands.module.stock.data.remote.RealTimeDataSourceImpl;

/**
 * <p>单例模式
 */
public final class DataSourceManager {


    /**
     * Both fields are volatile so a thread that reads a non-null value outside the lock also sees
     * the fully built object.
     */
    private volatile static DataSource dataSource;
    private volatile static AppDatabase database;

    private DataSourceManager() {

    }

    public static AppDatabase getDatabase() {
        if (null == database) {
            synchronized (DataSourceManager.class) {
                if (null == database) {
                    // The builder registers no migrations, so Room opens the file only when it is
                    // new or already at AppDatabase.VERSION.
                    database = Room.databaseBuilder(GuqibaoApplication.getAppContext(),
                            AppDatabase.class, AppDatabase.DB_NAME)
                            .build();
                }
            }
        }
        return database;
    }

    public static DataSource getDataSource() {
        if (null == dataSource) {
            synchronized (DataSourceManager.class) {
                if (null == dataSource) {
                    // Calling getDatabase here re-enters the same class monitor, which Java
                    // allows.
                    AppDatabase database = getDatabase();
                    dataSource = new LocalDataSource(database.stockDao(),database.stockRecordDao());
                }
            }
        }
        return dataSource;
    }

    /**
     * 每次都给予新获取RealTimeDataSource
     */
    public static RealTimeDataSource newRealTimeDataSource(){
        return new RealTimeDataSourceImpl();
    }

}

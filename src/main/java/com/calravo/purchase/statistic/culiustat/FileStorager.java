/*
 * Append-only text-file store for statistic events, one "sessionId,time,uri" line per event.
 * insert writes through an append-mode writer and flushes each line. query reads forward with a
 * reader that stays open, so each call continues where the previous one stopped. A session line
 * resets the sequence to 0, and a session line met after the first line of a batch ends that batch
 * and is held for the next query. done and clear have no effect here; close flushes and closes
 * both ends.
 */
package com.calravo.purchase.statistic.culiustat;

import android.content.Context;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.statistic.culiustat.model.ISession;
import com.calravo.purchase.statistic.culiustat.model.SessionHelper;
import com.calravo.purchase.statistic.culiustat.model.SessionIdBean;
import com.calravo.purchase.statistic.culiustat.model.StatisEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于文件存取 每行记录格式为 "sessionId,time,uri"，读取时为事件加上Seq标记；
 * 若读取到的数据没有Session信息，则根据首行的sessionId生成一个SessionIdBean
 * 
 */
public class FileStorager<T> implements ILocalStorager<T> {

    /**
     * Stays null if the file could not be opened, and insert then returns false.
     */
    private FileWriter fw = null;

    private FileReader fr = null;

    private BufferedReader br = null;

    private ISession currentReadSession = null;

    /**
     * A session line read at the end of the previous batch, returned first by the next query.
     */
    private String pendingSessionLine = null;

    /**
     * Kept across queries, so a session that spans two batches continues its numbering instead of
     * restarting.
     */
    private int curSeqId = 0;

    private Context mContext = null;

    /**
     * Constructor for event message storage.
     * 
     * @param context
     * @param path
     */
    public FileStorager(Context context, String path) {
        mContext = context;
        try {
            File file = new File(path);
            // The file is created first so that opening the reader below does not fail on a
            // missing file.
            if (false == file.exists()) {
                // Must exist this file.
                file.createNewFile();
            }
            fw = new FileWriter(file, true);
            fr = new FileReader(file);
            br = new BufferedReader(fr);
        } catch (IOException e) {
            DebugLog.i(e.getMessage());
            // Only the writer is reset on failure; reader fields set before the exception stay as
            // they are.
            fw = null;
        }
    }

    @Override
    public boolean insert(SessionIdBean session, StatisEvent event) {
        boolean ret = false;
        if (fw == null) {
            return false;
        }
        try {
            // The URI is last and may contain commas, because query splits each line into at most
            // three parts. The session id and time must not contain commas.
            fw.write(session.getSession_id() + "," + event.getTime() + ","
                    + event.getUri() + "\n");
            // Flushing every line makes it visible to the reader on the next query.
            fw.flush();
            ret = true;
        } catch (IOException e) {
            DebugLog.i(e.getMessage());
            ret = false;
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> query(int eventNum) {
        try {
            List<T> events = new ArrayList<T>();
            String buffer = "";
            String[] tokens;
            // Reset on each query, so getSession reflects only the latest batch.
            currentReadSession = null;
            // eventNum counts lines read, including a session line. For example, a batch of 10
            // that starts with a session line yields at most 9 events.
            for (int i = 0; i < eventNum; i++) {
                if (pendingSessionLine != null) {
                    buffer = pendingSessionLine;
                    pendingSessionLine = null;
                } else {
                    buffer = br.readLine();
                }
                // At end of file, the partial batch is returned; lines appended later are read by
                // the next query, since the reader keeps its position.
                if (buffer == null) {
                    return events;
                }
                // Before add tokens, we should check whether it is Session or
                // not.
                if (checkSessionEvent(buffer)) {
                    curSeqId = 0;
                    // A session line after the first line ends the batch, so one batch never spans
                    // two sessions. The session line is kept for the next batch.
                    if (i != 0) {
                        // Not the fist object, then jump out
                        pendingSessionLine = buffer;
                        return events;
                    }
                    // Store the first session
                    currentReadSession = SessionHelper.decodeSessionEvent(
                            mContext, buffer);
                    DebugLog.w("New Session, id-->"
                            + currentReadSession.getSession_id());
                } else {
                    tokens = buffer.split(",", 3);
                    String time = tokens[1];
                    String uri = tokens[2];
                    events.add((T) new StatisEvent(curSeqId, time, uri));
                    DebugLog.d("Add event-->" + uri + "; seq-->" + curSeqId);
                    curSeqId++;
                }
            }
            return events;
        } catch (IOException e) {
            DebugLog.i(e.getMessage());
            // Read errors return null instead of any events already gathered.
            return null;
        }
    }

    @Override
    public ISession getSession() {
        return currentReadSession;
    }

    @Override
    public void done() {
        // No need
    }

    @Override
    public void clear(long effectiveTime) {
        // No need to do this.
    }

    @Override
    public boolean close() {
        boolean result = true;

        // Flush runs in try and close in finally, so close is attempted even if flush fails; only
        // a failed close makes the result false.
        if (fw != null) {
            try {
                fw.flush();
            } catch (IOException e) {
                DebugLog.i(e.getMessage());
                DebugLog.e("LocalFile flush Failed!!!");
            } finally {
                try {
                    fw.close();
                } catch (IOException e) {
                    DebugLog.i(e.getMessage());
                    DebugLog.e("LocalFile save Failed!!!");
                    result = false;
                }
            }
        }

        if (fr != null) {
            try {
                // A failure closing either the reader or its wrapper makes the result false.
                fr.close();
                br.close();
            } catch (Exception e) {
                DebugLog.i(e.getMessage());
                DebugLog.e("LocalFile read Failed!!!");
                result = false;
            }
        }

        return result;
    }

    private boolean checkSessionEvent(String stream) {
        boolean sessionParse = false;
        // Has a side effect: the first ordinary line of a batch without a session sets
        // currentReadSession from that line's first field, so a batch that begins mid-session
        // still has a session id.
        if (SessionHelper.isSessionEvent(stream)) {
            sessionParse = true;
        } else {
            if (currentReadSession == null) {
                sessionParse = false;
                currentReadSession = new SessionIdBean(stream.split(",", 2)[0]);
                DebugLog.i("Continue Session, id-->"
                        + currentReadSession.getSession_id());
            } else {
                sessionParse = false;
            }
        }
        return sessionParse;
    }
}

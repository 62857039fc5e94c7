/*
 * Maps an upload's result to the local path of the file that request sends, ignoring the value it
 * is given.
 */
package app.logs.upload;

import io.reactivex.functions.Function;
import com.instabug.library.network.Request;

public class LogFilePathMapper implements Function {

    public final Request request;

    public LogFilePathMapper(Request request) {
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return request.getFileToUpload().getFilePath();
    }
}

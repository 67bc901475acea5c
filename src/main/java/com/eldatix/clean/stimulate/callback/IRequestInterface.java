package com.eldatix.clean.stimulate.callback;

/**
 * What the coin calls hand back, on the main thread: the reply on success, else a message. The
 * callbacks of each call extend it, so HttpController.post serves them all.
 */
public interface IRequestInterface {

    void requestSuccess(Object obj);

    /**
     * From HttpController.post this may be the text "null" when the error had no message.
     */
    void requestFail(String errorMsg);
}

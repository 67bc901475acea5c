package com.eldatix.clean.stimulate.callback;

/** Callback of the tourist login. */
public interface SimplerLoginInterface extends IRequestInterface {
}

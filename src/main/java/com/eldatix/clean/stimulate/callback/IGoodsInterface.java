package com.eldatix.clean.stimulate.callback;

/** Callback of the trade goods calls. */
public interface IGoodsInterface extends IRequestInterface {
}

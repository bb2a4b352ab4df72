/*
 * Turns the library's list of error codes into one Portuguese message for the user, using a
 * private enum that mirrors the library codes by name. A default message covers an empty list and
 * codes the mirror does not know. A separate check reports whether any code in the list asks for
 * tables to be loaded.
 */
package br.com.quabenix.mobipay.lib.features.stone.helper;

import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stone.application.enums.ErrorsEnum;

public class StoneErrorHelper {

    private static final String DEFAULT_MESSAGE = "Ocorreu um erro";

    private List<ErrorsEnum> stoneErrors;

    public StoneErrorHelper(List<ErrorsEnum> errors) {
        this.stoneErrors = errors;
    }

    public String showErrorMessage() {
        try {
            StringBuilder errorMessage = new StringBuilder();
            // An empty list gives the default message.
            if (stoneErrors.isEmpty()) {
                return DEFAULT_MESSAGE;
            }
            // Only the first error is shown
            for (ErrorsEnum error : stoneErrors) {
                // valueOf matches by constant name, so a code without a same-named constant in
                // StoneError throws IllegalArgumentException and falls back to the default. For
                // example, a list whose first code is unmapped gives the default even when later
                // codes are mapped.
                StoneError stoneError = StoneError.valueOf(error.name());
                errorMessage.append(stoneError.getErrorMessage(error));
                break;
            }
            return errorMessage.toString();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return DEFAULT_MESSAGE;
        }
    }

    public boolean hasLoadTableError() {
        // Unlike showErrorMessage, this scans every code in the list, not only the first.
        return stoneErrors.contains(ErrorsEnum.NEED_LOAD_TABLES);
    }

    private enum StoneError {

        NO_ACTIVE_APPLICATION(new Pair<>(ErrorsEnum.NO_ACTIVE_APPLICATION, "Nenhuma Aplicação Ativada")),
        OPERATION_CANCELLED_BY_USER(new Pair<>(ErrorsEnum.OPERATION_CANCELLED_BY_USER, "Operação cancelada pelo usuário")),
        NEED_LOAD_TABLES(new Pair<>(ErrorsEnum.NEED_LOAD_TABLES, "Tabelas não foram carregadas")),
        CANT_READ_CARD_HOLDER_INFORMATION(new Pair<>(ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION, "Erro na leitura da cartão")),
        TRANSACTION_NOT_APPROVED(new Pair<>(ErrorsEnum.TRANSACTION_NOT_APPROVED, "Transação não aprovada")),
        ACCEPTOR_REJECTION(new Pair<>(ErrorsEnum.ACCEPTOR_REJECTION, "Transação rejeitada"));

        /**
         * Each constant holds a one-entry map keyed by its own library code, so looking up any
         * other key returns null.
         */
        private Map<ErrorsEnum, String> values = new HashMap<>();

        StoneError(Pair<ErrorsEnum, String> errors) {
            values.put(errors.first, errors.second);
        }

        public String getErrorMessage(ErrorsEnum key) {
            return values.get(key);
        }
    }
}

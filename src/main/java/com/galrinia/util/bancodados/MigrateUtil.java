/*
 * Applies database migrations with Flyway from classpath:resources/migrations to the public
 * schema, recording applied versions in the schema_version table. It connects with the URL, user
 * and Encrypter-decrypted password held in FormPrincipal. Before each script runs, the callback
 * writes its version and description to the splash screen label. A FlywayException is shown in an
 * error dialog instead of being thrown, so startup carries on after a failed migration.
 */
package com.galrinia.util.bancodados;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.FormSplash;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.Encrypter;

import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.callback.BaseCallback;
import org.flywaydb.core.api.callback.Context;
import org.flywaydb.core.api.callback.Event;

public class MigrateUtil {

    public static void migrate() {
        try {
            // cleanDisabled keeps clean from dropping objects; baselineOnMigrate baselines a
            // non-empty schema that has no history table; validation is off, and pending or
            // missing scripts are ignored rather than treated as errors.
            Flyway flyway = Flyway.configure()
                    .cleanDisabled(true)
                    .baselineOnMigrate(true)
                    .ignorePendingMigrations(true)
                    .ignoreMissingMigrations(true)
                    .validateOnMigrate(false)
                    .table("schema_version")
                    .callbacks(new BaseCallback() {
                        @Override
                        public void handle(Event event, Context context) {
                            if (event == Event.BEFORE_EACH_MIGRATE) {
                                // The HTML wrapper lets the JLabel break the version and the
                                // description onto two lines.
                                FormSplash.lbMensagem.setText("<html>[executando] Script versão " + context.getMigrationInfo().getVersion() + "<br/>" + context.getMigrationInfo().getDescription() + "</html>");
                            }
                        }
                    })
                    .locations("classpath:resources/migrations")
                    .schemas("public")
                    .dataSource(FormPrincipal.BANCO_URL, FormPrincipal.BANCO_USUARIO, Encrypter.decriptar(Encrypter.CHAVE, FormPrincipal.BANCO_SENHA))
                    .load();
            flyway.migrate();
        } catch (FlywayException ex) {
            // Only FlywayException is caught; any other runtime exception propagates to the
            // caller.
            DialogExcecao.showError(ex.getMessage());
        }
    }

}

/*
 * Entry point that runs one PostgreSQL dump for each value from LerConexoes.conexoes(), using that
 * value as the properties file name.
 */
package com.galrinia;

import com.galrinia.controlador.BackupBancoDeDadosPostgreSQL;
import com.galrinia.util.LerConexoes;

public class AplicacaoBackup {
    
    public static void main(String[] args) {
    LerConexoes.conexoes().forEach(conexao -> {
        BackupBancoDeDadosPostgreSQL.gerarBackupBancoPadrao(conexao);
    });
    }
    
}

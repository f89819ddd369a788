/*
 * Checks whether the client registered under a CPF/CNPJ may use the system. validar opens a
 * connection through ConexaoBDJDBC.connect and hands it to retornaCliente. When the client is
 * missing or inactive it shows a message and then a blocking alert dialog. Active clients pass
 * with no dialog.
 */
package com.galrinia.util.jpa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.util.FormAlertaBloqueio;
import com.galrinia.modelo.ClienteLicenca;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import javax.swing.JDialog;

public class ValidaLicencaServidor {

    /**
     * Maps columns by position: 1 is id, 2 is nome, 3 is cpf_cnpj and 8 is ativo. With several
     * matching rows the last one wins, and with none the result is null.
     */
    public static ClienteLicenca retornaCliente(Connection con, String cpfCnpj) throws SQLException {

        String sql = "SELECT * FROM cliente WHERE cpf_cnpj=?";

        PreparedStatement stm = con.prepareStatement(sql);

        stm.setString(1, cpfCnpj);

        ResultSet rs = stm.executeQuery();

        ClienteLicenca clienteLicenca = null;

        while (rs.next()) {

            clienteLicenca = new ClienteLicenca();
            clienteLicenca.setId(rs.getLong(1));
            clienteLicenca.setNome(rs.getString(2));
            clienteLicenca.setCpfCnpj(rs.getString(3));
            clienteLicenca.setAtivo(rs.getBoolean(8));
        }
        rs.close();
        stm.close();

        // Closes the shared static connection held by ConexaoBDJDBC, which is con when called from
        // validar, so con cannot be used again after this returns.
        ConexaoBDJDBC.fecharConexao();

        return clienteLicenca;
    }

    public static void validar(String cnpj) {

        Connection con = ConexaoBDJDBC.connect();

        try {

            ClienteLicenca cliente = retornaCliente(con, cnpj);
            if (Optional.ofNullable(cliente).isPresent()) {
                System.out.println(cliente);
                if (!cliente.getAtivo()) {
                    MensagemUtil.mensagemGrande("<html><h1>Sistema bloqueado, entre em contato com sua revenda.</h1></html>", "Sistema bloqueado", 1);
                    JDialog janela = FormAlertaBloqueio.getInstancia();
                    ChamarDialog.chamar(janela, true);
                }
            } else {
                MensagemUtil.mensagemGrande("<html><h1>CNPJ não registrado</h1></html>", "Sistema bloqueado", 1);
                JDialog janela = FormAlertaBloqueio.getInstancia();
                ChamarDialog.chamar(janela, true);
            }
        } catch (SQLException ex) {
            // A failed connect has already thrown NegocioException inside ConexaoBDJDBC before
            // this try, so only query errors arrive here.
            throw new NegocioException("Erro ao conectar no servidor");
        }
    }
}

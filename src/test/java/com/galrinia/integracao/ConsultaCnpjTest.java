package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;

import java.awt.Window;

import javax.swing.text.JTextComponent;

import org.junit.Test;

import receitaws.ServidorReceitaWs;

/**
 * Job: the CNPJ lookup of the carrier register fills the form from the public CNPJ service's
 * replacement on loopback; a CNPJ that the service does not know ends in a message and fills nothing.
 */
public class ConsultaCnpjTest {

    private static String texto(Window w, String campo) throws Exception {
        return ((JTextComponent) Piloto.campo(w, campo)).getText();
    }

    private static void consultar(Window w, String cnpj) throws Exception {
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(w, "txtCpfCnpj", cnpj);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(w, "btCadConsultarCnpj");
        Sessao.clicar(Sessao.esperar(j -> j instanceof RetornaSimNao, 20), "btSim");
    }

    @Test
    public void preencheATransportadoraComOsDadosDoCnpj() throws Exception {
        ServidorReceitaWs servidor = new ServidorReceitaWs();
        System.setProperty("receitaws.url", servidor.endereco());
        servidor.cadastrar("11.222.333/0001-81", "nome", "TRANSPORTES RAPIDO LTDA", "fantasia", "RAPIDO", "email", "contato@rapido.com",
                "telefone", "(61) 3333-4444", "logradouro", "RUA DAS CARGAS", "numero", "100", "bairro", "INDUSTRIAL", "municipio", "BRASILIA", "uf", "DF", "cep", "70.000-000");
        Sessao.entrar("galt_integracao_cnpj");
        Window w = Sessao.abrirMenu("Cadastros", "Transportadoras");

        consultar(w, "99.888.777/0001-66");
        // the lookup's error ends in a message box (its text is what NegocioException keeps) and fills nothing
        Window mensagem = Sessao.esperar(j -> j instanceof ExibeMensagem, 30);
        Sessao.naTela(mensagem::dispose);
        Thread.sleep(1500); // the lookup then shows what it found: an empty carrier
        assertEquals("", texto(w, "txtRazaoSocial"));

        consultar(w, "11.222.333/0001-81");
        long fim = System.currentTimeMillis() + 30000;
        while (!"TRANSPORTES RAPIDO LTDA".equals(texto(w, "txtRazaoSocial")) && System.currentTimeMillis() < fim) {
            Thread.sleep(200);
        }
        assertEquals("TRANSPORTES RAPIDO LTDA|RAPIDO|RUA DAS CARGAS|100|INDUSTRIAL|70000000",
                texto(w, "txtRazaoSocial") + "|" + texto(w, "txtNomeFantasia") + "|" + texto(w, "txtRua") + "|" + texto(w, "txtNumero")
                        + "|" + texto(w, "txtBairro") + "|" + texto(w, "txtCep"));
        servidor.parar();
    }
}

/*
 * Drives the settings screens and several menu items of the running application against one test
 * database, then reads back what they stored. Each test opens a screen with Sessao.abrirMenu,
 * types or clicks through Piloto and Sessao, and polls the database with
 * PostgresDeTeste.esperarValor until the row holds the expected text, so a save that ends after
 * the click is still caught. The tests share the session opened once in entrar and row 1 of
 * empresa_configuracao. Most end with FiscalTest.fecharMensagens so that leftover dialogs don't
 * answer the next test's window lookups.
 */
package com.galrinia.formulario.fiscal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.integracao.dominio.services.DominioAPIConfig;
import com.galrinia.modelo.ConfiguracaoPosControle;

import dominio.ServidorDominio;

import java.awt.Window;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Behind the licence check, on the base rows: the settings screens that parse the base
 * configuration's numbers save as they come, and PosControle's group load reads its limit; the
 * replies to the user's own messages and the Domínio client check, from their menu items.
 */
public class ConfiguracaoBaseTest {

    /**
     * The login and every query of this class use this database name.
     */
    private static final String BANCO = "galt_fiscal_configuracao";

    /**
     * Runs once before the tests, so each test finds the logged-in main window and its menus.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    @Test
    public void configuracoesDoPdvGourmetSalvamComoVem() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Configurações do Pdv Gourmet");
        // Typing runs on the event thread through Sessao.naTela; the lambda can't throw checked
        // exceptions, so Piloto's exception is rethrown wrapped in IllegalStateException.
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(tela, "txtMinutosAtualizarComanda", "7");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar1");
        // The three columns are joined with '|' so that one poll compares them all: 7 is the typed
        // minutes, and 50 and 0 are the values the other two fields are expected to keep when
        // saved untouched.
        assertEquals("7|50|0", PostgresDeTeste.esperarValor(BANCO, "select minutos_atualizar_tela_comanda || '|' || limite_itens_pdv_por_categoria || '|' || pdv_gourmet_produto_altura"
                + " from empresa_configuracao where id = 1", "7|50|0"));
        // Disposes any notice the save left open, so later window lookups don't find it.
        FiscalTest.fecharMensagens();
    }

    @Test
    public void configuracoesDoWhatsAppSalvamComoVem() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "FormCadastroConfiguracaoWhatsApp");
        // The name is typed in lowercase.
        Piloto.digitar(tela, "txtZapiNomeMaquina", "caixa 1");
        Sessao.clicar(tela, "btSalvar");
        // The name is expected stored in uppercase, "CAIXA 1", with the three times stored as 0.
        assertEquals("CAIXA 1|0|0|0", PostgresDeTeste.esperarValor(BANCO, "select zapi_nome_maquina || '|' || zapi_horario1 || '|' || zapi_horario2 || '|' || zapi_horario3"
                + " from empresa_configuracao where id = 1", "CAIXA 1|0|0|0"));
        FiscalTest.fecharMensagens();
    }

    @Test
    public void cargaDeGruposDoPosControleLeOsGruposDoPdv() throws Exception {
        // Category 9201 is marked to show on the PDV, which is the group the load is expected to
        // pick up.
        PostgresDeTeste.executar(BANCO, "insert into produto_categoria (id, descricao, exibir_no_pdv) values (9201, 'BEBIDAS', true)");
        PostgresDeTeste.padroes(BANCO, "produto_categoria");
        ConfiguracaoPosControle posControle = new ConfiguracaoPosControle();
        posControle.setPosControleAtivo(true);
        // The active PosControle settings are put on the in-memory company before the screen
        // opens.
        FormPrincipal.EMPRESA.setConfiguracaoPosControle(posControle);
        Window tela = Sessao.abrirMenu("Configurações", "FormPosControleCargas");
        Sessao.clicar(tela, "btCargaGrupos");
        // The load first asks for confirmation in a RetornaSimNao dialog; "btSim" answers yes.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 20), "btSim");
        // The inserted category must get a carga_poscontrole row of type GRUPO_NOVO.
        assertEquals("GRUPO_NOVO", PostgresDeTeste.esperarValor(BANCO, "select tipo from carga_poscontrole where grupo_produto = 9201", "GRUPO_NOVO"));
        // the notice comes after the rows, and is closed only once it shows
        Sessao.esperar(w -> Piloto.textos(w).contains("Cargas criada"), 20);
        FiscalTest.fecharMensagens();
    }

    @Test
    public void retornoDasMensagensQueOUsuarioEnviou() throws Exception {
        // A message from user 1 to user 1, already read and answered but not confirmed, whose
        // alert time lies an hour in the past.
        PostgresDeTeste.executar(BANCO, "insert into mensagem (id, mensagem, resposta, lida, respondida, confirmada, data_criacao, data_hora_alertar,"
                + " idusuario_remetente, idusuario_destinatario) values (9301, 'CONFERIR O ESTOQUE', 'ESTOQUE CONFERIDO', true, true, false, now(),"
                + " now() - interval '1 hour', 1, 1)");
        Window retorno = Sessao.abrirMenu("Cadastros", "Retorno de mensagem");
        String textos = Sessao.textos(retorno);
        // The screen's texts are the failure message, so a failed check shows what the screen
        // held.
        assertTrue(textos, textos.contains("CONFERIR O ESTOQUE") && textos.contains("ESTOQUE CONFERIDO"));
        Sessao.clicar(retorno, "jButton2");
        // PostgreSQL renders a true boolean as "t" when read as text, so this waits for confirmada
        // to become true.
        assertEquals("t", PostgresDeTeste.esperarValor(BANCO, "select confirmada from mensagem where id = 9301", "t"));
    }

    @Test
    public void confirmaOClienteDaChaveNoDominio() throws Exception {
        // The local server knows the same client id, secret, audience and key that are typed into
        // the company configuration below, and its cliente call sets the two names and CNPJs that
        // the screen must show.
        ServidorDominio servidor = new ServidorDominio("cliente-1", "segredo-1", "audiencia-1", "chave-cliente-1");
        servidor.cliente("CONTABILIDADE MODELO", "33000167000101", "LOJA TESTE", "11222333000181");
        // Authentication and the API both go to the same local server address.
        System.setProperty("dominio.auth.url", servidor.endereco());
        System.setProperty("dominio.api.url", servidor.endereco());
        // the integration on, with its keys, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtDominioApiAtivar", "txtDominioApiClientId=cliente-1", "txtDominioApiClientSecret=segredo-1",
                "txtDominioApiClientKey=chave-cliente-1", "txtDominioApiAudience=audiencia-1");
        // what the login does when the Domínio integration is on
        DominioAPIConfig.popularProducao();
        // The screen looks up the client of the configured key and shows both sides' names and
        // CNPJs, which the assertion reads from its texts.
        Window tela = Sessao.abrirMenu("Integrações", "FormConsultaClienteKeyDominioAPI");
        String textos = Sessao.textos(tela);
        assertTrue(textos, textos.contains("CONTABILIDADE MODELO") && textos.contains("33000167000101") && textos.contains("LOJA TESTE")
                && textos.contains("11222333000181"));
        FiscalTest.fecharMensagens();
        // The local server is stopped at the end of the test.
        servidor.parar();
    }
}

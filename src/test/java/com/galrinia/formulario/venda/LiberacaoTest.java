package com.galrinia.formulario.venda;

import static com.galrinia.formulario.venda.VendaPdvTest.janela;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.SwitchButton;
import com.galrinia.formulario.liberacao.FormLiberarOperacao;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.UsuarioRepository;
import com.galrinia.repositorio.filtro.UsuarioFiltro;
import com.galrinia.util.ChamarDialog;

import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.JTable;

import org.junit.Test;

/**
 * The release of an operation by a supervisor: a discount above the operator's limit waits in the
 * process window, as the PDV's discount asks for it, while the supervisor answers in the release
 * screen of the Vendas menu; the operator's query then reads the answer.
 */
public class LiberacaoTest {

    private static final String BANCO = "galt_vda_liberacao";

    /** The operator asks for a discount; the supervisor answers it from the menu; the operator queries it. */
    private static Boolean pedirDesconto(String valor, String resposta) throws Exception {
        AtomicReference<Boolean> liberado = new AtomicReference<>();
        EventQueue.invokeLater(() -> liberado.set(ChamarDialog.confirmarAutorizacaoLiberarDesconto(new Venda(), new BigDecimal(valor))));
        Window processo = janela("FormLiberacaoProcesso");

        Window tela = Sessao.abrirMenu("Vendas", "FormLiberarOperacao");
        JTable tabela = (JTable) Piloto.campo(tela, "tbRegistros");
        Sessao.esperar(w -> tabela.getRowCount() == 1, 10);
        if (resposta.equals("btSim")) {
            // approving with no request selected is refused
            Sessao.clicar(tela, "btSim");
            Window aviso = Sessao.esperar(w -> Piloto.textos(w).contains("Não existem retorno selecionado"), 10);
            Sessao.naTela(aviso::dispose);
        }
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(tela, resposta);
        Sessao.clicar(janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> tabela.getRowCount() == 0, 20);
        Sessao.clicar(tela, "btFechar");
        Sessao.esperar(w -> !tela.isShowing(), 10);

        Sessao.clicar(processo, "btConsultarLiberacao");
        if (resposta.equals("btNao")) {
            Sessao.esperar(w -> Piloto.textos(w).contains("Operação negada"), 10);
            Sessao.clicar(processo, "btCancelar");
        }
        Sessao.esperar(w -> !processo.isShowing(), 10);
        Sessao.naTela(() -> { });
        return liberado.get();
    }

    @Test
    public void supervisorAprovaUmDescontoENegaOutro() throws Exception {
        Sessao.entrar(BANCO);
        assertEquals(Boolean.TRUE, pedirDesconto("5.00", "btSim"));
        assertEquals(Boolean.FALSE, pedirDesconto("40.00", "btNao"));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("select string_agg(valor || ':' || liberado || ':' || visualizada, ',' order by id) from liberacao_operacao where tipo = 'DESCONTO'")) {
            rs.next();
            assertEquals("5.0000:true:true,40.0000:false:true", rs.getString(1));
        }
        // an authorization that an earlier process kept does not release a request the operator cancels
        PostgresDeTeste.executar(BANCO, "update usuario_grupo set venda_liberar_desconto = true where id = 1");
        UsuarioFiltro supervisor = new UsuarioFiltro();
        supervisor.setNome("ADMIN");
        supervisor.setSenha(new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
        assertTrue(new UsuarioRepository().validarProcesso(supervisor));
        assertEquals(Boolean.FALSE, pedirDesconto("30.00", "btNao"));
        // an approved request leaves no authorization behind for a later check
        assertTrue(new UsuarioRepository().validarProcesso(supervisor));
        assertEquals(Boolean.TRUE, pedirDesconto("6.00", "btSim"));
        assertNull(FormPrincipal.USUARIO_AUTORIZACAO);
        // the APROVADA switch lists the approved requests and NEGADA the denied ones, not every viewed one
        FormLiberarOperacao tela = (FormLiberarOperacao) Sessao.abrirMenu("Vendas", "FormLiberarOperacao");
        for (String[] lista : new String[][]{{"btListarAprovada", "6.0000,5.0000"}, {"btNegada", "30.0000,40.0000"}}) {
            SwitchButton chave = (SwitchButton) Piloto.campo(tela, lista[0]);
            Sessao.naTela(() -> chave.setSelected(true));
            Sessao.esperar(w -> tela.tableModel.getData().stream().map(l -> l.getValor().toPlainString()).collect(Collectors.joining(",")).equals(lista[1]), 10);
        }
        Sessao.clicar(tela, "btFechar");
        Sessao.esperar(w -> !tela.isShowing(), 10);
    }
}

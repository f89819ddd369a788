/*
 * Turns a finished sale, held in the static vendaRestaurar, back into a quote (orçamento) or a
 * proposal (proposta), and undoes its financial and stock effects. Both restore paths delete the
 * sale's receivables, reset its fields through Venda methods, re-adjust stock for its products
 * with VendaCanceladaCorrigirEstoque, save the sale, refresh the day's sales list and close the
 * dialog. The keys work as follows: S restores as orçamento, N as proposta, Escape closes without
 * changes, the arrow keys move focus between the two buttons, and Enter on a focused button runs
 * that button's path. Like the other confirmation dialogs, it is a singleton that is cleared on
 * close.
 */
package com.galrinia.formulario.venda;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.helpers.venda.VendaCanceladaCorrigirEstoque;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.repositorio.VendaProdutoRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormConfirmaRestaurarVenda extends javax.swing.JDialog {

    /**
     * The caller must assign this before the dialog handles input, because both restore methods
     * dereference it immediately.
     */
    public static Venda vendaRestaurar;
    private JDialog janela;
    
    /**
     * Instance returned by getInstancia; fecharFormulario sets it to null.
     */
    private static FormConfirmaRestaurarVenda formConfirmaRestaurarVenda;
    private SJButtonFlat btOrcamento;
    private SJButtonFlat btProposta;
    private JPanel centro;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;

    public FormConfirmaRestaurarVenda() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());
        btOrcamento.grabFocus();
        
         // Captura a tecla ESC e fecha o formulário
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        
        // Captura a tecla S e restaura como orçamento
        KeyStroke sKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, 0, false);
        Action sAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                restaurarOrcamento();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(sKeyStroke, "S");
        getRootPane().getActionMap().put("S", sAction);
        
        // Captura a tecla N e restaura como proposta
        KeyStroke nKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N, 0, false);
        Action nAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                restaurarProposta();  
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(nKeyStroke, "N");
        getRootPane().getActionMap().put("N", nAction);
        
        // The orçamento button is added to the footer after the proposta button, so Right moves
        // focus to the right-hand button and Left moves it back to the left-hand one.
        KeyStroke setaProximoKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_RIGHT, 0, false);
        Action setaProximoAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btOrcamento.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaProximoKeyStroke, "RIGHT");
        getRootPane().getActionMap().put("RIGHT", setaProximoAction);
        
        KeyStroke setaAnteriorKeyStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_LEFT, 0, false);
        Action setaAnteriorAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btProposta.requestFocus();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(setaAnteriorKeyStroke, "LEFT");
        getRootPane().getActionMap().put("LEFT", setaAnteriorAction);
        
        // Enter is handled by a key listener on each button rather than a root-pane binding, so it
        // acts only on the button that owns focus. With focus elsewhere, Enter does nothing.
        btProposta.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() ==KeyEvent.VK_ENTER){
                    restaurarProposta();
                }
            }
        });
        
        btOrcamento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() ==KeyEvent.VK_ENTER){
                   restaurarOrcamento();
                }
            }
        });
    }

    /**
     * The sale parameters are read only when a new instance is created, which happens on the first
     * call and after each close.
     */
    public static FormConfirmaRestaurarVenda getInstancia() {
        if(formConfirmaRestaurarVenda == null){
            formConfirmaRestaurarVenda = new FormConfirmaRestaurarVenda();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosVenda();
        }
        
        return formConfirmaRestaurarVenda;
    }
    
    private void initComponents() {

        principal = new JPanel();
        titulo = new JPanel();
        jLabel2 = new JLabel();
        centro = new JPanel();
        jLabel3 = new JLabel();
        rodape = new JPanel();
        btProposta = new SJButtonFlat();
        btOrcamento = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Liberação");
        setUndecorated(true);
        // pack() at the end sizes the window from this preferred size, so the dialog ends up
        // 744x262.
        setPreferredSize(new Dimension(744, 262));
        setSize(new Dimension(744, 262));

        principal.setBackground(new Color(255, 255, 255));
        // The outer white line and the inner blue line together give a blue frame inset one pixel
        // from the window edge.
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel2.setForeground(new Color(255, 255, 255));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("CONFIRMAÇÃO");
        titulo.add(jLabel2, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 36)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("RESTAURAR VENDA");
        centro.add(jLabel3, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        // In the SOUTH region BorderLayout keeps the 75-pixel height but stretches the width to
        // the dialog, so the 515 has no effect on width.
        rodape.setPreferredSize(new Dimension(515, 75));
        rodape.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));

        btProposta.setBackground(new Color(43, 131, 201));
        btProposta.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btProposta.setForeground(new Color(255, 255, 255));
        btProposta.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btProposta.setText("1 - PROPOSTA");
        btProposta.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btProposta.setPreferredSize(new Dimension(350, 54));
        btProposta.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPropostaActionPerformed(evt);
            }
        });
        rodape.add(btProposta);

        btOrcamento.setBackground(new Color(255, 102, 102));
        btOrcamento.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btOrcamento.setForeground(new Color(255, 255, 255));
        btOrcamento.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btOrcamento.setText("2 - ORÇAMENTO");
        btOrcamento.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btOrcamento.setPreferredSize(new Dimension(350, 54));
        btOrcamento.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOrcamentoActionPerformed(evt);
            }
        });
        rodape.add(btOrcamento);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    private void btPropostaActionPerformed(ActionEvent evt) {
        restaurarProposta();
    }

    private void btOrcamentoActionPerformed(ActionEvent evt) {
        restaurarOrcamento();
    }
    
    /**
     * Nulling the static reference forces getInstancia to build a new dialog next time, and it
     * also rereads the sale parameters.
     */
    private void fecharFormulario(){
        janela = null;
        formConfirmaRestaurarVenda = null;
        dispose();
    }
    
    /**
     * The order of steps matters. Receivables are deleted by id while the sale still lists them.
     * Then the sale's fields are cleared and its state is set to orçamento. The products of the
     * sale are loaded and their stock is re-adjusted. The payment collections are emptied, the
     * stock flag is set to not lowered, and only then is the sale saved, so the saved record
     * matches the reversal just done.
     */
    private void restaurarOrcamento(){
        ProcessandoRotina.exibir();
        
        // The empty check only skips creating a controller when there is nothing to delete.
        if(!vendaRestaurar.getContasReceber().isEmpty()){
            ContaReceberController controller = new ContaReceberController();
            // Each receivable is removed through the controller using its own id, one call per
            // receivable.
            vendaRestaurar.getContasReceber().forEach((conta) -> {
                controller.excluir(conta.getId());
            });
        }
        
        
        VendaProdutoRepository repositoryProdutos = new VendaProdutoRepository();
       
        vendaRestaurar.limparCamposVendaRestaurar();
        vendaRestaurar.restaurarOrcamento();
        
        // Products are loaded from the repository by sale after the state change, and that list is
        // what drives the stock adjustment.
        List<VendaProduto> produtos = repositoryProdutos.porVenda(vendaRestaurar);
        
        VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
        vendaCanceladaCorrigirEstoque.ajustarEstoquesRestaurar(produtos);

        // New empty lists replace the receivables, cheques and payments, so the saved sale no
        // longer references the rows deleted above.
        vendaRestaurar.setContasReceber(new ArrayList<>());
        vendaRestaurar.setCheques(new ArrayList<>());
        vendaRestaurar.setVendaPagamentoList(new ArrayList<>());

        
        VendaRepository repository = new VendaRepository();
        // This is set after the stock adjustment and before the save, so the persisted flag
        // reflects that the stock was put back.
        vendaRestaurar.marcarEstoqueComoNaoBaixado();
        
        repository.salvar(vendaRestaurar);
        // The day's sales list is refreshed before the dialog closes, so it already shows the
        // restored sale when the final message appears.
        FormVendasRealizadas.getInstancia().setarVendasDia();
        fecharFormulario();
        MensagemUtil.mensagemGrande("Processo realizado....");
        
        
    }
    
    /**
     * Follows the same steps as restaurarOrcamento except for three differences: it calls
     * restaurarProposta on the sale, it does not replace the receivable, cheque and payment lists,
     * and it does not call marcarEstoqueComoNaoBaixado before saving. Those fields are therefore
     * saved as the Venda methods leave them.
     */
    private void restaurarProposta(){
        ProcessandoRotina.exibir();
        
        if(!vendaRestaurar.getContasReceber().isEmpty()){
            ContaReceberController controller = new ContaReceberController();
            vendaRestaurar.getContasReceber().forEach((conta) -> {
                controller.excluir(conta.getId());
            });
        }
        
        VendaProdutoRepository repositoryProdutos = new VendaProdutoRepository();
        
        vendaRestaurar.limparCamposVendaRestaurar();
        vendaRestaurar.restaurarProposta();
        
        List<VendaProduto> produtos = repositoryProdutos.porVenda(vendaRestaurar);
        
        VendaCanceladaCorrigirEstoque vendaCanceladaCorrigirEstoque = new VendaCanceladaCorrigirEstoque();
        vendaCanceladaCorrigirEstoque.ajustarEstoquesRestaurar(produtos);

        
        VendaRepository repository = new VendaRepository();
        // The save happens after the stock adjustment, and the list refresh, close and message
        // follow in the same order as the orçamento path.
        repository.salvar(vendaRestaurar);
        FormVendasRealizadas.getInstancia().setarVendasDia();
        fecharFormulario();
        MensagemUtil.mensagemGrande("Processo realizado....");
    }
}

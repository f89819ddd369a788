/*
 * Lets the user pick a product category and push the matching online-sale products to the Loja
 * Integrada store. Construction builds the widgets, binds ESC to closing, and fills the category
 * combo from the repository, with an id-0 "all categories" entry placed first. Pressing the button
 * asks for confirmation, loads products for the chosen entry, and passes them one by one to
 * EnviarProdutosLojaIntegrada on a background thread. Every tenth product, the thread records that
 * product's id on FormPrincipal.EMPRESA, saves the company, and pauses for a minute before
 * continuing.
 */
package com.galrinia.formulario.integracao.lojaintegrada;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaGravarAtualizacao;
import com.galrinia.integracao.lojaintegrada.cadastro.produto.EnviarProdutosLojaIntegrada;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.MudarVisualApp;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormLojaIntegradaSincronizarProdutos extends JDialog {

    private JDialog janela;

    /**
     * Shared instance handed out by getInstancia; the ESC action sets it back to null, so the next
     * call builds a new dialog and reloads the categories.
     */
    private static FormLojaIntegradaSincronizarProdutos form;

    MudarVisualApp mudarVisualApp = new MudarVisualApp();

    public FormLojaIntegradaSincronizarProdutos() {
        initComponents();
        this.setIconImage(new IconeSistema().iconeDoSistema());

        //****  fecha janela quando aperta ESC  ***********
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Clearing the static form before dispose makes getInstancia create a fresh dialog next
        // time instead of returning the disposed one.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                form = null;
                dispose();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Runs after initComponents because it fills txtCategoria, which must already exist.
        this.listarCategorias();

    }

    /**
     * Creates the dialog on the first call and returns that same object on later calls until ESC
     * clears it.
     */
    public static FormLojaIntegradaSincronizarProdutos getInstancia() {
        if (form == null) {
            form = new FormLojaIntegradaSincronizarProdutos();
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        grupoTxtModeloImpressao = new javax.swing.ButtonGroup();
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jInternalFrame1 = new javax.swing.JInternalFrame();
        jPanel4 = new javax.swing.JPanel();
        btProcessar = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        txtCategoria = new javax.swing.JComboBox<>();
        jLabel45 = new javax.swing.JLabel();

        jLabel1.setText("jLabel1");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("RELATÓRIO DE VENDAS POR DATA");
        setUndecorated(true);

        jInternalFrame1.setTitle("Sincronização");
        jInternalFrame1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        btProcessar.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        btProcessar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/aviao.png"))); // NOI18N
        btProcessar.setText("Sincronizar / Enviar para loja");
        btProcessar.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        btProcessar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btProcessar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProcessarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btProcessar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 200, 680, 60));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Sincronizar produtos com Loja Integrada");
        jInternalFrame1.getContentPane().add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 650, 50));

        txtCategoria.setBackground(new java.awt.Color(255, 255, 204));
        txtCategoria.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        // Placeholder entries only; listarCategorias removes them before adding the real
        // categories.
        txtCategoria.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"ITEM", "TESTE"}));
        txtCategoria.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jInternalFrame1.getContentPane().add(txtCategoria, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 660, 60));

        jLabel45.setFont(new java.awt.Font("Tahoma", 0, 36)); // NOI18N
        jLabel45.setText("Categoria para sincronizar os produtos");
        jInternalFrame1.getContentPane().add(jLabel45, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 660, 50));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    private void btProcessarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        sincronizar();
    }                                           

    private javax.swing.JButton btProcessar;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup grupoTxtModeloImpressao;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel4;
    /**
     * Declared without a type argument so it can hold ProdutoCategoria objects; sincronizar casts
     * the selected item back to that type.
     */
    private javax.swing.JComboBox txtCategoria;
    // End of variables declaration                  

    private void listarCategorias() {

        ProdutoCategoriaRepository repository = new ProdutoCategoriaRepository();

        List<ProdutoCategoria> list = new LinkedList<>();

        try {

            // If the query throws, the error is logged and list stays the empty LinkedList, so the
            // combo ends up holding only the "Todas categorias" entry.
            list = repository.todasVenderOnline();

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();

            erroERPUtil.gravar(e);
        }

        txtCategoria.removeAllItems();

        // Sentinel entry with id 0, added first so it is the default selection; sincronizar treats
        // id 0 as "all categories" rather than as a stored category.
        ProdutoCategoria categoriaTodos = new ProdutoCategoria();
        categoriaTodos.setId(Long.valueOf("0"));
        categoriaTodos.setDescricao("Todas categorias");

        txtCategoria.addItem(categoriaTodos);

        list.stream().forEach(((registro) -> {
            txtCategoria.addItem(registro);
        }));

    }

    /**
     * Counts the products handled in the current run. It is a field because the lambda in
     * sincronizar cannot modify a local variable, and it is reset to 0 at the start of each call.
     */
    private int i = 0;

    public void sincronizar() {
        i = 0;
        if (MensagemUtil.confirmacao("Sincronizar produtos com o E-commerce ?")) {

            // The cast holds because listarCategorias only adds ProdutoCategoria items; null means
            // nothing is selected.
            ProdutoCategoria categoria = (ProdutoCategoria) txtCategoria.getSelectedItem();

            if (categoria != null) {

                ProdutoRepository repository = new ProdutoRepository();

                List<Produto> registros = new ArrayList<>();

                // Id 0 is the sentinel from listarCategorias, so this branch uses the query that
                // takes no category argument.
                if (categoria.getId() == 0) {
                    registros = repository.filtradosPorUltimoSincronizadoVenderOnline();
                } else {
                    registros = repository.filtradosPorCategoriaAtivoVenderOnline(categoria);
                }

                if (!registros.isEmpty()) {

                    MensagemUtil.mensagemGrande("Serão enviado(s) " + registros.size() + " para o e-commerce agora!");

                    EnviarProdutosLojaIntegrada enviarProduto = new EnviarProdutosLojaIntegrada();
                    // Effectively final alias of registros, needed because the thread's lambda
                    // cannot capture registros, which is reassigned above.
                    List<Produto> enviados = registros;

                    // The sends and the minute-long pauses run on their own thread, so the event
                    // thread and every screen stay usable while the products go out.
                    new Thread(() -> {
                        enviados.forEach((item) -> {
                            ProcessandoRotina.exibir("Enviando produtos");

                            // The counter is incremented before the check, so each pause comes
                            // ahead of the 10th, 20th, ... product rather than after it. For 25
                            // products: items 1-9 go out, then a pause, items 10-19, another
                            // pause, then items 20-25, for two minutes of waiting in total.
                            i++;
                        
                            if (i % 10 == 0) {
                                try {
                                    ProcessandoRotina.exibir("Aguarde o processo...");
                                                                
                                    // The id saved belongs to the product about to be sent. With
                                    // 25 products, the stored value ends as the 20th product's id.
                                    FormPrincipal.EMPRESA.setLojaIntegradaIdUltimoProdutoSincronizado(item.getId());
                                
                                    EmpresaGravarAtualizacao empresaGravarAtualizacao = new EmpresaGravarAtualizacao();
                                    empresaGravarAtualizacao.atualizarPadrao();
                                
                                    ProcessandoRotina.exibir("Aguarde o processo...");
                                    // Blocks only this background thread. If the sleep is
                                    // interrupted, the error is logged and the loop still sends
                                    // the current item.
                                    TimeUnit.MINUTES.sleep(1);
                                
                                } catch (InterruptedException ex) {
                                    ErroERPUtil erroERPUtil = new ErroERPUtil();

                                    erroERPUtil.gravar(ex);
                                
                                } finally {
                                    // Closes the progress indicator after each pause, whether the
                                    // sleep finished or was interrupted; the next item reopens it
                                    // at the top of the loop.
                                    ProcessandoRotina.fechar();
                                }
                            }
                        
                            // Runs after any pause, so each product reaches enviar in list order.
                            enviarProduto.enviar(item);
                        });

                        // Runs once the loop has gone through the whole list; the closing message
                        // is shown from this background thread.
                        ProcessandoRotina.fechar();

                        MensagemUtil.mensagemGrande("Registros sincronizados com E-commerce");
                    }).start();

                } else {
                    // Reached when the query returns no products. No thread is started and i stays
                    // 0.
                    MensagemUtil.mensagemGrande("Não existe registros nessa categoria para ser sincronizados");
                }
            } else {
                MensagemUtil.mensagemGrande("Selecione a categoria");
            }

        }

    }

}
